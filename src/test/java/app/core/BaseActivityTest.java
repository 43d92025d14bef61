/*
 * Robolectric tests of the shared activity behaviour, driven through the launcher intent and a
 * fake backend. Installation posts counted in the backend log measure how often onReady runs. The
 * stored sessionAccessedAt value is rewritten to simulate time away from the app. Back presses are
 * checked against the exit toast and isFinishing. leaveAndComeBack stages a trip out of the app,
 * and assertInstallations waits for the backend to catch up.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.UrlType;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.yoigo.doctorgo.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** The base activity (NavigationLauncher): onReady once per resume, the session-expiry check, the two-press exit. */
public class BaseActivityTest extends AppTest {

    @Test
    public void splashLoadsItsSetupOncePerResumeWithAndWithoutASession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without a session: onReady runs at once on each resume, and no session access is recorded.
        int before = installations();
        // setup() creates, starts and resumes, so one installation post is expected; the pause and
        // resume that follow add a second.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup();
        assertInstallations(before + 1);
        splash.pause().resume();
        assertInstallations(before + 2);
        assertNull(Coroutines.loadValue(context, "sessionAccessedAt"));

        // Signed in (app and chat sessions): both session checks answer, onReady still runs once.
        SignIn.throughWebPage(driver, "613000001");
        before = installations();
        Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup();
        assertInstallations(before + 1);
        assertNotNull(Coroutines.loadValue(context, "sessionAccessedAt"));
    }

    @Test
    public void backFromTheForegroundShowsSessionExpiredOnlyAfterItsMinutesUnused() throws Exception {
        // A 30-minute timeout, so 29 minutes away stays inside it and 31 minutes falls past it.
        server.signIn.sessionExpiresIn = 30;
        try {
            SignIn.throughWebPage(driver, "613000002");
            ActivityController<WebViewLoginActivity> page = Robolectric.buildActivity(WebViewLoginActivity.class,
                    WebViewLoginActivity.Companion.getInstance(RuntimeEnvironment.getApplication(), UrlType.UNSUBSCRIBE, "enc")).setup();
            // Lets the page load before its texts are read.
            driver.run(500);
            String expired = page.get().getString(R.string.seldano_session_expired_default_message);

            leaveAndComeBack(page, 29);
            assertFalse(AppDriver.texts(page.get()).contains(expired));

            leaveAndComeBack(page, 31);
            assertTrue(AppDriver.texts(page.get()).contains(expired));
        } finally {
            // Reset even when an assertion fails, returning the timeout to 0.
            server.signIn.sessionExpiresIn = 0;
        }
    }

    @Test
    public void backShowsTheExitToastAndASecondBackWhileItShowsLeaves() {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        String toast = login.getString(R.string.close_toast);

        login.onBackPressed();
        driver.run(300);
        assertTrue(AppDriver.texts(login).contains(toast));
        assertFalse(login.isFinishing());

        // Once the toast is gone, back only shows it again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        login.onBackPressed();
        driver.run(300);
        assertFalse(login.isFinishing());

        // This press comes right after the toast was shown again, so it finishes the activity.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    /** The user leaves the app, comes back after the given minutes without use (the stored last access). */
    private void leaveAndComeBack(ActivityController<? extends Activity> screen, int minutesAway) {
        // Focus is lost before the pause and regained after the resume, matching the order seen
        // when leaving and returning.
        screen.windowFocusChanged(false).pause().stop();
        // Stamps the last access minutesAway minutes back: for example, 31 gives now minus
        // 1,860,000 ms, formatted as yyyyMMdd_HHmmss.
        Date accessed = new Date(System.currentTimeMillis() - minutesAway * 60_000L);
        Coroutines.saveValue(screen.get(), "sessionAccessedAt",
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(accessed));
        screen.restart().resume().windowFocusChanged(true);
        driver.run(300);
    }

    private int installations() {
        // Counts each POST to /2/installation in the backend log.
        return (int) server.backend.log().stream().filter(l -> l.startsWith("POST ") && l.endsWith("/2/installation")).count();
    }

    private void assertInstallations(int expected) {
        // Polls for up to 4 seconds while the count is short, then runs 500 ms more so a late
        // extra post shows up in the equality check.
        long end = System.currentTimeMillis() + 4000;
        while (installations() < expected && System.currentTimeMillis() < end) driver.run(200);
        driver.run(500);
        assertEquals(expected, installations());
    }
}
