/*
 * Routes the three outcomes of SessionCheckCallback into the splash; each method runs one action
 * on the activity given at construction, and SessionCheckCallback calls exactly one of them per
 * check, after updating AppConfig.
 */
package app.core;

import com.allavik.doctorgo.activities.SplashActivity;

/** What the splash does once the stored session has been checked. */
public class SplashSessionListener {
    public final SplashActivity activity;

    public SplashSessionListener(SplashActivity activity) {
        this.activity = activity;
    }

    /** The session is valid and its access token stored: the chat client signs in with it. */
    public void onSessionValid() {
        SplashActivity.authenticateChat(activity);
    }

    /** The backend no longer knows the session: the user signs up or in again on the web. */
    public void onSessionInvalid() {
        new SignUpLauncher(activity).run();
    }

    /** The check could not be made: the retry dialog. */
    public void onError() {
        SplashActivity.showError(activity);
    }
}
