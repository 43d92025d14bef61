/*
 * Static helpers the sign-in tests import. They act like a user on views (setting text, checking
 * boxes, clicking), probe visibility, and wait through AppDriver while the app runs. Dialog
 * helpers take the latest dialog Robolectric tracked and press its positive button, then idle the
 * main looper so the click's effects land before the caller asserts. The web-page helpers act for
 * a page inside the login WebView: page reports the loaded URL to the app's client, postMessage
 * calls the registered JavaScript bridge, close builds the CLOSE event JSON, and postTo sends a
 * POST to the backend. profile builds test users whose document is derived from the phone.
 */
package com.allavik.doctorgo.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.webkit.WebView;
import app.core.BackendSetting;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import testing.AppDriver;
import testing.ProcessExit;

/** What the sign-in tests share: bounded waits on the running app and its dialogs. */
final class Screens {

    private Screens() {
    }

    /** Runs the app until the condition holds, at most for the given time; returns the condition. */
    static boolean until(AppDriver driver, long millis, BooleanSupplier condition) {
        return driver.until(millis, condition);
    }

    static boolean frontIs(AppDriver driver, Class<?> type) {
        // isInstance returns false for null, so a missing front activity reads as false instead of
        // throwing.
        return type.isInstance(driver.front());
    }

    /** The alert dialog on screen, or null. */
    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing. A dismissed dialog or a
        // plain Dialog gives null. DatePickerDialog is an AlertDialog, so the date picker
        // qualifies.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** The page the web view shows, as its client is told once the page is on screen. */
    static ShadowWebView page(Activity activity) {
        WebView web = activity.findViewById(R.id.webViewLogin);
        ShadowWebView page = Shadows.shadowOf(web);
        // Reports the last loaded URL to the app's web client as a visited-history update, so the
        // app reacts to that URL before the test goes on.
        page.getWebViewClient().doUpdateVisitedHistory(web, page.getLastLoadedUrl(), false);
        return page;
    }

    /** Does the page's part of an event: its script hands the JSON to the app's JavaScript bridge. */
    static void postMessage(ShadowWebView page, String json) throws Exception {
        // The bridge is looked up under the name the app registered. If nothing is registered
        // under it, the reflective call below throws NullPointerException.
        Object bridge = page.getJavascriptInterface("SeldaNoAndroidCommunicator");
        try {
            // The bridge is called reflectively because its class belongs to the app. Its own
            // exceptions arrive wrapped in InvocationTargetException.
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
        } catch (InvocationTargetException e) {
            // A wrapped exception that ProcessExit.ended accepts is swallowed. Any other is
            // rethrown and fails the test.
            if (!ProcessExit.ended(e)) throw e;
        }
    }

    /** The page's CLOSE event for a user the sign-up page made, with an optional action. */
    static String close(JsonObject user, String action) {
        JsonObject payload = new JsonObject();
        // Copies the three credentials from the user. Gson stores a key the user lacks as JSON
        // null.
        for (String key : new String[]{"session_token", "user_hash", "user_token"}) payload.add(key, user.get(key));
        // With no action, the payload carries only the credentials.
        if (action != null) payload.addProperty("action", action);
        JsonObject event = new JsonObject();
        event.addProperty("action", "CLOSE");
        event.add("payload", payload);
        return event.toString();
    }

    static JsonObject profile(String phone) {
        JsonObject p = new JsonObject();
        p.addProperty("firstName", "Lucía");
        p.addProperty("lastName", "Pérez");
        p.addProperty("gender", 1);
        p.addProperty("birthDate", "1985-02-03");
        // The document is the phone without its first digit, plus W: 699100501 gives 99100501W, so
        // each test phone maps to one document.
        p.addProperty("dni", phone.substring(1) + "W");
        p.addProperty("mobilePhone", phone);
        return p;
    }

    /** The page's own POST (its form or button), sent to the replacement backend. */
    static int postTo(String url) throws IOException {
        // BackendSetting.url resolves the path against the configured backend. The empty output
        // stream is still opened and closed so the POST is actually sent.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendSetting.url(url)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        // getResponseCode returns error statuses as numbers without throwing. The body is never
        // read.
        return c.getResponseCode();
    }

    /** The intent a launcher gives to start one of the app's declared activities. */
    static Intent intent(Class<? extends Activity> type) {
        // The component is named explicitly on the Robolectric application, so no intent filter is
        // involved.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), type.getName());
    }

    /**
     * Sets the text directly, with no focus or key events. Text watchers on the view still run.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Only ever sets true. A box that is already checked stays checked, and its listener fires
     * only on a change.
     */
    static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    /**
     * A missing view counts as not shown. Only the view's own visibility is read, so a hidden
     * parent does not make it false.
     */
    static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** The registration form's fields as a user fills them: name, surnames, birth date (through the picker), gender, mail, both terms. */
    static void fillRegistration(AppDriver driver, Activity form, String email) {
        type(form, R.id.registerNameValue, "Marta");
        type(form, R.id.registerSurnameValue, "Ruiz");
        type(form, R.id.registerLastSurnameValue, "Gil");
        // The birth date is not typed: clicking the field opens the date picker, which must be the
        // showing alert dialog after 100 ms of running.
        click(form, R.id.registerBirthdateValue);
        driver.run(100);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Months are zero-based, so 4 is May, which is why the field then reads 17/05/1990.
        picker.updateDate(1990, 4, 17);
        press(picker);
        assertEquals("17/05/1990", ((TextView) form.findViewById(R.id.registerBirthdateValue)).getText().toString());
        type(form, R.id.registerGenderDropdown, form.getString(R.string.genre_female));
        type(form, R.id.register_contact_info_email_value, email);
        check(form, R.id.terms_check);
        check(form, R.id.terms2_check);
    }

    static int count(List<String> log, String pathEnd) {
        int n = 0;
        // Counts log lines whose end matches the given path end. Two lines ending in /setup give 2
        // for "/setup".
        for (String line : log) if (line.endsWith(pathEnd)) n++;
        return n;
    }

    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, so the dialog's effects are in place
        // on return.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
