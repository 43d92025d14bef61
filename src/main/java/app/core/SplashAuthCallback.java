/*
 * Handles the chat client's sign-in result on the splash screen. Success launches the initial
 * screen. Failure logs an analytics event and then shows the splash error.
 */
package app.core;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.allavik.doctorgo.activities.SplashActivity;
import com.seldano.chat.SeldaNoClient;

import org.jetbrains.annotations.NotNull;

public class SplashAuthCallback implements SeldaNoClient.AuthenticationCallback {
    public final SplashActivity activity;

    public SplashAuthCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAuthenticated() {
        NavigationLauncher.Companion.launchInitialScreen(this.activity);
    }

    @Override
    public void onAuthenticationError(@NotNull Throwable error) {
        // The event is logged with no parameters; the error itself is not passed along.
        FirebaseAnalytics.getInstance(this.activity).logEvent(AnalyticsEvent.MEETING_DOCTORS_CLIENT_AUTH_ERROR.eventName, null);
        SplashActivity.showError(this.activity);
    }
}
