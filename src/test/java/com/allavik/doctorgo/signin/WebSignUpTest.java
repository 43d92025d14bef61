/*
 * Drives the web sign-in screen from the app's start: each test feeds the web view messages as the
 * sign-up page would post them, then checks what the app stores, shows or opens.
 * SignIn.throughWebPage returns the page's CLOSE payload, so tests can compare the stored tokens
 * with it. The shared server logs backend paths, so tests can count calls. The app reacts on its
 * own schedule, so waits go through until with a time limit; asserting earlier would see the
 * screen before the event took effect.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.count;
import static com.allavik.doctorgo.signin.Screens.dialog;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.page;
import static com.allavik.doctorgo.signin.Screens.postMessage;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import app.core.AppConfig;
import app.core.Coroutines;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.UrlType;
import com.allavik.doctorgo.activities.webviewlogin.WebLoginState;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginViewModel;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** The web sign-up and its page events, and the unsubscribe page. */
public class WebSignUpTest extends AppTest {

    /**
     * Gson's get returns null for a missing key, so a payload without it fails the test with an
     * exception.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    @Test
    public void closeEventStoresTheSessionLoadsTheUserSignsTheChatInAndOpensHome() throws Exception {
        // Counted before signing in, so the last assertion proves a new chat authentication came
        // from this sign-in and not from an earlier test.
        int chatLogins = count(server.backend.log(), "/sdk/v1/authenticate");
        JsonObject payload = SignIn.throughWebPage(driver, "699100001");

        // The CLOSE event is handled asynchronously, so stored values are read only once home is
        // in front.
        assertTrue(until(driver, 4000, () -> frontIs(driver, HomeActivity.class)));
        AppConfig config = AppConfig.shared;
        assertEquals(str(payload, "session_token"), config.getSessionToken());
        assertEquals(str(payload, "user_token"), config.getUserIdentifier());
        // The hash is kept apart from the tokens, under the key "hash", and is read back through
        // Coroutines.loadValue.
        assertEquals(str(payload, "user_hash"), Coroutines.loadValue(config.context, "hash"));
        // Name and phone come from the user data the app loads after storing the session, so these
        // two lines prove that load ran.
        assertEquals("Ana", config.userData.firstName);
        assertEquals("699100001", config.userData.mobilePhone);
        assertTrue(until(driver, 3000, () -> count(server.backend.log(), "/sdk/v1/authenticate") > chatLogins));
    }

    @Test
    public void eventsFromAPageOfAnotherOriginAreIgnored() throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        ShadowWebView page = page(login);
        JsonObject user = server.signIn.createUser(Screens.profile("699100002"));
        // Reports a navigation to another origin to the web view's client, so the message posted
        // next counts as coming from that page.
        page.getWebViewClient().doUpdateVisitedHistory(login.findViewById(R.id.webViewLogin), "https://elsewhere.example/x", false);

        postMessage(page, Screens.close(user, null));
        // There is no state change to wait for, so the test runs a fixed 1.5 s; an accepted event
        // would have had time to act.
        driver.run(1500);
        assertTrue(frontIs(driver, WebViewLoginActivity.class));
        assertNull(AppConfig.shared.getSessionToken());
    }

    @Test
    public void fbSendEventLogsTheEventWithItsPlainParams() throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        // "phone form" and "2" are kept; the url value, with ':', '/' and '.', must be left out.
        postMessage(page(login), "{\"action\":\"FB_SEND_EVENT\",\"payload\":{\"event\":\"sign_up_step\","
                + "\"params\":{\"step\":\"phone form\",\"screen\":\"2\",\"url\":\"https://x.example/a\"}}}");
        driver.run(300);

        // With the activity as owner, the provider returns the activity's own model, so its latest
        // state is the event this message produced.
        WebViewLoginViewModel model = new ViewModelProvider((WebViewLoginActivity) login).get(WebViewLoginViewModel.class);
        WebLoginState.FBEvents logged = (WebLoginState.FBEvents) model.getWebLoginState().getValue();
        assertEquals("sign_up_step", logged.getEventName());
        Map<String, String> params = logged.getParams();
        assertEquals("phone form", params.get("step"));
        assertEquals("2", params.get("screen"));
        assertFalse("values other than words and spaces are left out", params.containsKey("url"));
    }

    @Test
    public void logoutEventResetsTheAppAndStartsItAgain() throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        // Seeds a key in the "global" preferences so the test can see that logout removes it.
        login.getSharedPreferences("global", 0).edit().putBoolean("firstLoginEMMA", true).commit();

        postMessage(page(login), "{\"action\":\"LOGOUT\",\"payload\":{}}");
        // Logout passes through the splash screen; with no session left, the app then lands on the
        // sign-in screen again.
        assertTrue(until(driver, 3000, () -> frontIs(driver, SplashActivity.class)));
        assertFalse(login.getSharedPreferences("global", 0).contains("firstLoginEMMA"));
        assertTrue(until(driver, 5000, () -> frontIs(driver, WebViewLoginActivity.class)));
    }

    @Test
    public void authErrorShowsTheRetryAlertAndRetryLoadsTheSignUpPage() {
        // Makes the next "webviewauth" call fail; the short 100 ms start lets the test watch the
        // retry alert come up instead of a loaded page.
        server.signIn.failNext("webviewauth", 1);
        Activity login = driver.start(AppDriver.launcherIntent(), 100);
        assertTrue(until(driver, 6000, () -> frontIs(driver, WebViewLoginActivity.class) && dialog() != null));
        assertTrue(AppDriver.texts(driver.front()).contains("Ha ocurrido un error"));

        // Pressing the alert's button retries. The front screen is held in a local so the lambdas
        // below can use it.
        Screens.press(dialog());
        Activity front = driver.front();
        assertTrue(until(driver, 4000, () -> web(front).getLastLoadedUrl() != null));
        assertTrue(web(front).getLastLoadedUrl().startsWith("https://app.example/sign-up-meeting/"));
    }

    /**
     * Looks up the login web view by id on the given screen and returns its Robolectric shadow,
     * which records the last loaded URL.
     */
    private static ShadowWebView web(Activity activity) {
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.webViewLogin));
    }

    /** The profile option's launcher opens the unsubscribe page with its encrypted token; the page's LOGOUT logs out. */
    @Test
    public void unsubscribePageLogsOutAfterTheUserConfirms() throws Exception {
        SignIn.throughWebPage(driver, "699100003");
        assertTrue(until(driver, 4000, () -> frontIs(driver, HomeActivity.class)));

        Activity home = driver.front();
        // Builds the intent for the UNSUBSCRIBE type with the encrypted token, as the profile
        // option's launcher does.
        Intent intent = WebViewLoginActivity.Companion.getInstance(home, UrlType.UNSUBSCRIBE, "A1B2C3");
        Activity unsubscribe = driver.start(intent, 3000);
        assertTrue(AppDriver.texts(unsubscribe).contains(unsubscribe.getString(R.string.menu_launch_unsubscribe)));
        ShadowWebView page = page(unsubscribe);
        String url = page.getLastLoadedUrl();
        // The URL must have exactly one path segment after /unsubscribe/ and must pass the token
        // unchanged as its only query parameter.
        assertTrue(url, url.matches("https://app\\.example/webviews/unsubscribe/[^/?]+\\?token=A1B2C3"));

        // Reading the size first makes get(before) the request that this post adds, whatever
        // earlier calls left in the list.
        int before = server.signIn.unsubscribeRequests.size();
        // Posts to the page URL as the loaded page would, so the server records the token under
        // "encryption".
        Screens.postTo(url);
        assertEquals("A1B2C3", server.signIn.unsubscribeRequests.get(before).get("encryption").getAsString());
        postMessage(page, "{\"action\":\"LOGOUT\",\"payload\":{}}");
        // After logout, the sign-in screen opens again with the SIGN_UP type, and no session token
        // is left.
        assertTrue(until(driver, 5000, () -> frontIs(driver, WebViewLoginActivity.class)
                && "SIGN_UP".equals(driver.front().getIntent().getStringExtra(WebViewLoginActivity.URL_TYPE_KEY))));
        assertNull(AppConfig.shared.getSessionToken());
    }
}
