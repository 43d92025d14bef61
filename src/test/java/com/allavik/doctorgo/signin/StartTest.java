/*
 * Starts the app from the launcher intent and follows the splash screen through its branches
 * against the backend in server.signIn. The branches are the normal route to web sign-up, a
 * minimum version above the app's, a setup request that fails once, and a failing setup while a
 * session is live. Tests that change a shared backend setting restore it in finally, so later
 * tests see the default. Timing on the normal route is checked by advancing the main ShadowLooper
 * in exact steps.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.dialog;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.core.AppConfig;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** The start from the launcher, and its branches (version gate, no session, failing setup). */
public class StartTest extends AppTest {

    @Test
    public void startShowsVersionRegistersInstallationAndOpensWebSignUpASecondAfterTheSetup() {
        Activity splash = driver.start(AppDriver.launcherIntent(), 0);
        // The label shows version name and code. The code 70 is also what the installation must
        // report as setup_app_version.
        assertEquals("3.3.0 (70)", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // Runs until a setup is stored. The installation is then looked up by the GUID the app
        // kept.
        assertTrue(driver.settle(8000, () -> AppConfig.shared.setup != null));
        JsonObject installation = server.signIn.installations.get(AppConfig.shared.getInstallationGuid());
        assertEquals("android", installation.get("os_name").getAsString());
        assertEquals("70", installation.get("setup_app_version").getAsString());

        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // At 990 ms nothing has started yet; peek leaves any intent in place. Twenty more
        // milliseconds pass the one-second mark, and the web sign-up screen follows.
        main.idleFor(Duration.ofMillis(990));
        assertNull("sign-up waits a second", Shadows.shadowOf(splash.getApplication()).peekNextStartedActivity());
        main.idleFor(Duration.ofMillis(20));
        assertTrue(until(driver, 2000, () -> frontIs(driver, WebViewLoginActivity.class)));
        // The web screen is told to open sign-up through URL_TYPE_KEY.
        assertEquals("SIGN_UP", driver.front().getIntent().getStringExtra(WebViewLoginActivity.URL_TYPE_KEY));
    }

    @Test
    public void minimumVersionAboveTheAppsBlocksWithTheUpdateDialog() {
        // 71 is one above the app's version code 70, which triggers the update gate. The finally
        // block resets the value to 1.
        server.signIn.minAppVersion = 71;
        try {
            Activity splash = driver.start(AppDriver.launcherIntent(), 100);
            assertTrue(until(driver, 8000, () -> dialog() != null));
            AlertDialog update = dialog();
            assertTrue(AppDriver.texts(splash).contains(splash.getString(R.string.update_required_dialog_title)));
            // A further 1.5 s of running shows the dialog blocks routing: the splash screen stays
            // in front.
            driver.run(1500);
            assertTrue("no route past the gate", frontIs(driver, SplashActivity.class));

            // Clearing earlier started intents makes the next one read come from pressing update.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Screens.press(update);
            Intent store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(store);
            assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        } finally {
            server.signIn.minAppVersion = 1;
        }
    }

    @Test
    public void failingSetupShowsTheRetryDialogAndRetryGoesOn() {
        // Only one setup request fails, so the retry from the dialog succeeds and the normal route
        // goes on to web sign-up.
        server.signIn.failNext("setup", 1);
        Activity splash = driver.start(AppDriver.launcherIntent(), 100);
        assertTrue(until(driver, 8000, () -> dialog() != null));
        assertTrue(AppDriver.texts(splash).contains(splash.getString(R.string.alert_error_api_message)));

        Screens.press(dialog());
        assertTrue(until(driver, 8000, () -> frontIs(driver, WebViewLoginActivity.class)));
    }

    /** A setup request that fails while a signed-in session is still live goes on with the stored setup. */
    @Test
    public void failingSetupWithALiveSessionGoesOnWithTheStoredSetup() throws Exception {
        // A sessionExpiresIn of 30 keeps the session made by the web sign-in live at the restart.
        // The finally block resets it to 0.
        server.signIn.sessionExpiresIn = 30;
        try {
            SignIn.throughWebPage(driver, "613000004");
            server.signIn.failNext("setup", 1);
            driver.start(AppDriver.launcherIntent(), 100);
            // No dialog is pressed here: Home must come to the front on its own despite the failed
            // setup.
            assertTrue(until(driver, 8000, () -> frontIs(driver, HomeActivity.class)));
        } finally {
            server.signIn.sessionExpiresIn = 0;
        }
    }
}
