/*
 * Drives the whole app through the shared ChatScreens helpers to check the chat client's
 * lifecycle: the setup fetch and stored locale at start, sign-in with push token registration, a
 * refused sign-in, logout cleanup, session expiry, and the screenshot and collegiate-number
 * settings. Most tests sign a new user up with home(). They then read state back from ChatCache,
 * AppDependencies and the requests the fake server recorded. Tests that change server state, such
 * as disabledUsers, undo it in a finally block so later tests see the default backend.
 * Asynchronous results are checked through until(), which polls instead of asserting at once.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.TextView;
import app.core.AppDependencies;
import app.core.ChatCache;
import app.core.LocaleHelper;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.DoctorProfileActivity;
import com.yoigo.doctorgo.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import testing.AppDriver;

/** The chat client starts with the app, signs in with it, resets on logout or expiry, and keeps its settings. */
public class ChatClientTest extends ChatScreens {

    @Test
    public void clientStartsWithTheAppStoresTheLocaleAndFetchesTheSetup() {
        // Launches as a user would, without home(), so no sign-in happens and the checks below see
        // only what the client does at start.
        driver.start(AppDriver.launcherIntent(), 300);
        // The setup arrives asynchronously, so the cache is polled for up to four seconds before
        // it is read.
        assertTrue("the setup was fetched and kept", until(4000, () -> ChatCache.getSetup(app()) != null));
        // The cached expiry must equal the value the fake server handed out; the cast makes both
        // sides compare as long.
        assertEquals(server.chat.sessionExpiresIn, (long) ChatCache.getSetup(app()).getSessionExpiresIn());
        String guid = AppDependencies.instance.installationGuid();
        // The server records setup requests from every installation, so this one is picked by its
        // installation GUID rather than by position.
        Map<String, String> request = server.chat.setupRequests.stream()
                .filter(q -> guid.equals(q.get("installationGuid"))).findFirst().orElse(null);
        assertNotNull("this installation asked for the setup", request);
        // The request must identify the platform and this app's package.
        assertEquals("android", request.get("osName"));
        assertEquals(app().getPackageName(), request.get("bundleId"));
        // LocaleHelper keeps the choice in a preferences file named after its class; reading the
        // key directly shows the default language was saved at start.
        assertEquals("es", app().getSharedPreferences(LocaleHelper.class.getName(), Context.MODE_PRIVATE)
                .getString("Locale.Helper.Selected.Language", null));
        // Start-up alone must not create a signed-in chat session.
        assertNull("no chat session before sign-in", AppDependencies.Companion.getSignedIn());
    }

    @Test
    public void signInOpensTheChatSessionAndTheDevicesPushTokenIsRegistered() throws Exception {
        HomeActivity home = home();
        // home() took the hash from the sign-in response, and the app must hold the same one.
        assertEquals(userHash, AppDependencies.instance.userHash());
        // The chat authenticate call is looked for in the backend's request log.
        assertTrue(until(3000, () -> server.backend.log().contains("POST /customer.careapp.example/sdk/v1/authenticate")));
        assertEquals("Ana García", AppDependencies.instance.loadUserData().getName());

        // Firebase answers the token request the client made at start (no Play services here to answer it).
        SeldaNoClient.PushTokenListener.Companion.getInstance().onComplete(Tasks.forResult("fcm-" + phone()));
        // Token calls are recorded as "register <hash> <token>", so this match proves both the
        // user and the token completed just above.
        assertTrue("the token reached the backend for this user",
                until(3000, () -> server.chat.pushTokenRequests.contains("register " + userHash + " fcm-" + phone())));
        // Sign-in ends on Home with the doctor list visible.
        assertTrue(home.findViewById(R.id.professionalListRecyclerView).isShown());
    }

    @Test
    public void aChatSignInTheBackendRefusesShowsTheErrorAndLeavesNoSession() throws Exception {
        // Signs in while the backend still accepts the user, so the app has its own session when
        // it restarts.
        home();
        // From here the fake chat backend refuses this user; the finally block removes the entry
        // so other tests are unaffected.
        server.chat.disabledUsers.add(userHash);
        try {
            // Screens opened so far; only those opened after the restart are searched for Home.
            int screens = driver.fronts.size();
            driver.start(AppDriver.launcherIntent(), 300);
            // The restart signs the chat in again, which now fails, so the error text must show on
            // Splash.
            assertTrue("the error instead of Home", until(6000, () -> driver.front() instanceof SplashActivity
                    && texts(driver.front()).contains(app().getString(R.string.alert_error_api_message))));
            // Runs a further second so a late move to Home would still be caught.
            driver.run(1000);
            assertFalse(driver.fronts.subList(screens, driver.fronts.size()).stream().anyMatch(a -> a instanceof HomeActivity));
            assertNull("no chat session", AppDependencies.instance.sessionToken());
        } finally {
            server.chat.disabledUsers.remove(userHash);
        }
    }

    @Test
    public void logoutDeletesThePushTokenAndClearsTheCachedConversations() throws Exception {
        HomeActivity home = home();
        // Registers a token first so logout has one to delete.
        SeldaNoClient.PushTokenListener.Companion.getInstance().onComplete(Tasks.forResult("fcm-" + phone()));
        ChatActivity chat = chat(home, "General practitioner");
        send(chat, "Hola, tengo fiebre");
        // The cache must hold the sent message before logout, or the null check after logout would
        // prove nothing.
        assertTrue(until(3000, () -> ChatCache.getRoomMessages(app(), 1) != null && !ChatCache.getRoomMessages(app(), 1).isEmpty()));
        back();
        assertEquals(home, driver.front());

        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_profile);
        // Lets the profile tab lay out so the logout button exists.
        driver.run(500);
        // Logout may end the process; mayEndProcess absorbs that exit and the driver starts the
        // app again.
        mayEndProcess(() -> home.findViewById(R.id.profile_logout_button).performClick());

        // Signed out, the app starts again at the login web page.
        assertTrue("the app starts again, signed out", until(6000, () -> driver.front() instanceof WebViewLoginActivity));
        // The delete carries the same hash and token that were registered.
        assertTrue(until(3000, () -> server.chat.pushTokenRequests.contains("delete " + userHash + " fcm-" + phone())));
        // Everything kept for the signed-out user is gone: hash, room messages, user data and the
        // professionals list.
        assertNull(AppDependencies.instance.userHash());
        assertNull("the conversation is no longer kept", ChatCache.getRoomMessages(app(), 1));
        assertNull(ChatCache.getUserData(app()));
        assertTrue(ChatCache.getProfessionals(app()).isEmpty());
    }

    @Test
    public void anExpiredSessionAsksToSignInAgainAndResetsTheClient() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        // Kept to show that after the reset the chat signs in with a different token.
        String session = AppDependencies.instance.sessionToken();
        // The user left the app 40 minutes ago; the setup gives sessions 30 minutes.
        String longAgo = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 40 * 60000L));
        // The stamp uses the yyyyMMdd_HHmmss pattern in the default locale, so at 12:00:00 it
        // stores 11:20:00 of that day.
        ChatCache.save(app(), "sessionAccessedAt", longAgo);
        // Backgrounds and resumes the app, the point at which the stored stamp is expected to be
        // checked.
        driver.leaveAndReturn(300);

        assertNotNull("the session-expired dialog", dialog());
        assertTrue(texts(chat).contains(chat.getString(R.string.seldano_session_expired_default_message)));
        // Counts screens so only those opened after the reset are inspected.
        int screens = driver.fronts.size();
        // Confirming the dialog resets the client, which may end the process.
        mayEndProcess(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        // The client was reset and the app starts again; its own session still stands, so the chat signs in anew.
        assertTrue(until(8000, () -> driver.front() instanceof HomeActivity && driver.fronts.size() > screens));
        // Passing through Splash shows the app really started again rather than just returning to
        // Home.
        assertTrue(driver.fronts.subList(screens, driver.fronts.size()).stream().anyMatch(a -> a instanceof SplashActivity));
        assertTrue(until(3000, () -> AppDependencies.instance.sessionToken() != null));
        // A new chat sign-in yields a token different from the expired one.
        assertNotEquals(session, AppDependencies.instance.sessionToken());
    }

    @Test
    public void settingsDecideScreenshotsAndCollegiateNumbers() throws Exception {
        HomeActivity home = home();
        ChatActivity chat = chat(home, "General practitioner");
        // With default settings the chat window carries FLAG_SECURE.
        assertTrue("screenshots blocked", secure(chat));
        chat.findViewById(R.id.profile_button_2).performClick();
        assertTrue(until(3000, () -> driver.front() instanceof DoctorProfileActivity));
        // The separator before the number is a no-break space, so a plain space would not match.
        assertEquals("Medicina general (Nº colegiado\u00a0280001)", speciality(driver.front()));
        // Two Backs: profile to chat, then chat to Home.
        back();
        back();

        // Both settings are chained on the client singleton and apply to screens opened
        // afterwards, so a second doctor's chat is opened fresh.
        SeldaNoClient.Companion.getInstance().setScreenshotsEnabled(true).setCollegiateNumbersVisibility(false);
        chat = chat(home, "Pediatrician");
        assertFalse(secure(chat));
        chat.findViewById(R.id.profile_button_2).performClick();
        assertTrue(until(3000, () -> driver.front() instanceof DoctorProfileActivity));
        assertEquals("Pediatría", speciality(driver.front()));
    }

    /**
     * True when the window has FLAG_SECURE, which blocks screenshots and screen recording of it.
     */
    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * The speciality line of a doctor profile, which also carries the collegiate number when that
     * is shown.
     */
    private static String speciality(Activity profile) {
        return ((TextView) profile.findViewById(R.id.tvSpeciality)).getText().toString();
    }
}
