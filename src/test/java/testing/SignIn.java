/*
 * Plays the web sign-up page's part for tests. It starts the app and reads the URL the login
 * WebView loaded. It posts the sign-up form to the backend behind that URL and hands the answer to
 * the app as the page's CLOSE message through the registered JavaScript interface. The driver then
 * runs so the app can route on that result.
 */
package testing;

import android.app.Activity;
import android.webkit.WebView;
import app.core.BackendSetting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yoigo.doctorgo.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** Signs a new user up from the app's start through the web sign-up page, doing the page's part. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Starts the app, which routes to the web sign-up; fills the page's form (the page's POST) and hands its
     * CLOSE event to the app's JavaScript bridge; then lets the app run. Returns the page's CLOSE payload
     * (user_hash, session_token, user_token). The profile is complete (gender, birth date), so the app opens Home.
     */
    public static JsonObject throughWebPage(AppDriver driver, String phone) throws Exception {
        JsonObject form = new JsonObject();
        // With gender and birth date present, the app has no profile field left to ask for.
        form.addProperty("gender", 2);
        form.addProperty("birthDate", "1990-05-17");
        return throughWebPage(driver, phone, form);
    }

    /** The same with the given extra profile fields (none: the app asks for the missing ones). */
    public static JsonObject throughWebPage(AppDriver driver, String phone, JsonObject form) throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        WebView web = login.findViewById(R.id.webViewLogin);
        ShadowWebView page = Shadows.shadowOf(web);
        String url = page.getLastLoadedUrl();
        // Robolectric's WebView loads nothing and calls no client callback, so the visited-history
        // event a real load would give is sent by hand.
        page.getWebViewClient().doUpdateVisitedHistory(web, url, false);

        // These fields are added to the caller's own form object.
        form.addProperty("firstName", "Ana");
        form.addProperty("lastName", "García");
        form.addProperty("dni", "12345678Z");
        form.addProperty("mobilePhone", phone);
        form.addProperty("email", "ana" + phone + "@example.com");
        JsonObject payload = post(BackendSetting.url(url), form);

        JsonObject event = new JsonObject();
        event.addProperty("action", "CLOSE");
        event.add("payload", payload);
        Object bridge = page.getJavascriptInterface("SeldaNoAndroidCommunicator");
        // Looked up by reflection on the object the app registered under that name. postMessage
        // gets the event as one JSON string, as the page's script would pass it.
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, event.toString());
        // Gives the app 4 s to act on CLOSE, for a complete profile by opening Home.
        driver.run(4000);
        return payload;
    }

    static JsonObject post(String url, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only 200 counts; any other status stops with the code in the message.
        if (c.getResponseCode() != 200) throw new IllegalStateException("sign-up page answered " + c.getResponseCode());
        // The \A delimiter makes next() return the whole body as one token; an empty body throws
        // NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
