/*
 * Checks the app's key-value store from outside: values are written straight into
 * SharedPreferences files or through Coroutines.saveValue before the app starts, and the driver
 * then launches it and reports which screen comes up. The second test signs in, opens the
 * unsubscribe web page and sends its LOGOUT message through the page's JavaScript bridge. It then
 * checks that the app came back through the splash screen with the session and user data gone.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.UrlType;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** The key-value store: "global" first, the older "doctorgo_<key>" files as fallback, and logout clearing it. */
public class StoreTest extends AppTest {

    @Test
    public void aSessionKeptInTheOlderPerKeyFilesStillSignsTheUserIn() {
        JsonObject profile = new JsonObject();
        profile.addProperty("mobilePhone", "611000001");
        profile.addProperty("firstName", "Eva");
        profile.addProperty("lastName", "Ruiz");
        profile.addProperty("gender", 1);
        profile.addProperty("birthDate", "1985-02-01");
        // The test server registers the user and returns its record, whose session_token and
        // user_hash seed the store below.
        JsonObject user = server.signIn.createUser(profile);
        Context context = RuntimeEnvironment.getApplication();
        // The session token only in its older per-key file; the chat access token in "global", which wins
        // over the stale one left in its per-key file.
        perKeyFile(context, "sessionToken", user.get("session_token").getAsString());
        // The access token issued by the test server for this user, saved through the app's own
        // store call.
        Coroutines.saveValue(context, "accessToken", server.accounts.issueAccessToken(user.get("user_hash").getAsString()));
        perKeyFile(context, "accessToken", "stale-access-token");

        // Reaching Home from a cold launch proves the session token was read from the per-key
        // fallback file, since nothing else holds it.
        Activity front = driver.start(AppDriver.launcherIntent(), 6000);

        assertEquals(HomeActivity.class, front.getClass());
    }

    @Test
    public void logoutFromTheWebPageClearsTheStoreAndTheAppStartsSignedOut() throws Exception {
        SignIn.throughWebPage(driver, "611000002");
        assertTrue(AppConfig.shared.isLoggedIn());

        // The profile menu's unsubscribe page, whose LOGOUT event the app handles.
        Activity page = driver.start(WebViewLoginActivity.Companion.getInstance(
                RuntimeEnvironment.getApplication(), UrlType.UNSUBSCRIBE, "enc"), 2000);
        WebView web = page.findViewById(R.id.webViewLogin);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // Replays the history update the page's load would trigger on the app's WebViewClient, so
        // the client has seen the loaded URL before the bridge message arrives.
        shadow.getWebViewClient().doUpdateVisitedHistory(web, shadow.getLastLoadedUrl(), false);
        // The bridge object is looked up by the name it was registered under, and postMessage is
        // called by reflection, as the page's JavaScript would, with the LOGOUT action as JSON.
        Object bridge = shadow.getJavascriptInterface("SeldaNoAndroidCommunicator");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"action\":\"LOGOUT\"}");
        // Gives the app 4 s to handle the logout and restart.
        Activity front = driver.run(4000);

        // The app restarted (a new process) signed out: the sign-up page, nothing left in the store.
        assertEquals(WebViewLoginActivity.class, front.getClass());
        // Looks only at the activities started from the unsubscribe page on, so the splash screen
        // from the first sign-in does not count.
        assertTrue(driver.fronts.subList(driver.fronts.indexOf(page), driver.fronts.size()).stream()
                .anyMatch(a -> a instanceof SplashActivity));
        assertNull(AppConfig.shared.getSessionToken());
        assertNull(Coroutines.loadJson(front, "userData"));
    }

    private static void perKeyFile(Context context, String key, String value) {
        // Writes one entry named after the key into a file named "doctorgo_" + key, for example
        // "doctorgo_sessionToken". commit() writes synchronously, so the file is in place before
        // the app starts.
        context.getSharedPreferences("doctorgo_" + key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
