/*
 * Base for the medical-history tests. signIn makes a new user per test and menu opens the history
 * screen; the row, tap, type, answer and pick helpers then act as the user would on whatever
 * driver.front() returns. Every wait goes through until, which runs the app's loop in 60 ms steps
 * for up to 8 s and fails with the front screen and its texts. Subclasses read userHash when they
 * query the backend, and only signIn sets it, so signIn or openMenu must run first in each test.
 */
package com.seldano.chat.activities.medicalhistory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.core.BaseActivity6;
import com.yoigo.doctorgo.R;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** What the medical-history tests share: a new signed-up user per test and the user's taps. */
abstract class MedicalHistoryScreens extends AppTest {

    /**
     * Holds the running test method's name, which signIn mixes into the phone number so that each
     * test signs up a different user.
     */
    @Rule
    public final TestName test = new TestName();

    /** The signed-in user's hash (the backend keeps the records under it). */
    protected String userHash;

    /** Signs a new user up through the web page (the app lands on Home) and follows the back stack from then on. */
    protected Activity signIn() throws Exception {
        driver.withBackStack();
        // The phone is 7 followed by eight digits taken from the hash of class plus method name.
        // floorMod keeps negative hashes in range: a hash of -5 gives 99999995 and the phone
        // 799999995, and a hash of 42 gives 700000042. The same test always gets the same phone.
        String key = getClass().getName() + "." + test.getMethodName();
        String phone = "7" + String.format("%08d", Math.floorMod(key.hashCode(), 100_000_000));
        // The backend's sign-up answer carries user_hash, the key the tests later use for backend
        // queries.
        userHash = SignIn.throughWebPage(driver, phone).get("user_hash").getAsString();
        return driver.front();
    }

    /** Signs up and opens the medical history as the profile menu does (BaseActivity6.openMedicalHistory). */
    protected Activity openMenu() throws Exception {
        signIn();
        return menu();
    }

    /** Opens the medical history from the front screen as the profile menu does. */
    protected Activity menu() {
        // Opens from whatever screen is in front, so a live activity must already be there.
        BaseActivity6.Companion.openMedicalHistory(driver.front(), "Mi salud", R.drawable.ic_profile_my_health, false);
        return await(MedicalHistoryActivity.class);
    }

    /** Taps the row of the screen's list and waits for the screen it opens. */
    protected <T extends Activity> T row(int position, Class<T> opens) {
        ListView list = driver.front().findViewById(R.id.listview);
        // The row view is taken fresh from the adapter, so this works even when the list has no
        // child views yet; the position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return await(opens);
    }

    protected <T extends Activity> T tap(int id, Class<T> opens) {
        tap(id);
        return await(opens);
    }

    protected void tap(int id) {
        View view = driver.front().findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Gives the app 100 ms of its loop so the click's handlers run before the caller checks
        // anything.
        driver.run(100);
    }

    protected void type(int id, String text) {
        ((EditText) driver.front().findViewById(id)).setText(text);
    }

    /** Goes back from the front screen (its finish) and waits for the one beneath. */
    protected <T extends Activity> T back(Class<T> to) {
        driver.front().finish();
        return await(to);
    }

    /** Runs the app until the front screen is of the type (at most 8 s). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T await(Class<T> type) {
        // A screen that is finishing can still be the front one, so the wait goes on until a live
        // screen of the type is in front.
        until(() -> type.isInstance(driver.front()) && !driver.front().isFinishing(), type.getSimpleName() + " in front");
        return (T) driver.front();
    }

    /** Runs the app until the condition holds (at most 8 s). */
    protected void until(BooleanSupplier condition, String what) {
        // Wall-clock time bounds the wait, so a slow machine gets fewer 60 ms steps before the
        // test fails.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("never: " + what + "; front " + driver.front() + " " + texts());
            driver.run(60);
        }
    }

    /** Runs the app until the front screen shows the text. */
    protected void untilShown(String text) {
        until(() -> texts().contains(text), "\"" + text + "\" shown");
    }

    protected List<String> texts() {
        return AppDriver.texts(driver.front());
    }

    /** The text of a view of the front screen. */
    protected String text(int id) {
        return ((TextView) driver.front().findViewById(id)).getText().toString();
    }

    /** The dialog showing now, or null. */
    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric keeps the latest dialog even after it is dismissed, so isShowing filters out
        // closed ones; a dialog that is not an AlertDialog also gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a button of the showing dialog. */
    protected void answer(int button) {
        AlertDialog dialog = dialog();
        assertNotNull("no dialog showing", dialog);
        dialog.getButton(button).performClick();
        driver.run(100);
    }

    /** Opens the date field's picker and returns it (month 0-based, as the picker takes it). */
    protected DatePickerDialog picker(int field) {
        tap(field);
        return (DatePickerDialog) dialog();
    }

    /** Picks the date in the date field's picker. */
    protected void pick(int field, int year, int month, int day) {
        DatePickerDialog picker = picker(field);
        // The month is 0-based, so pick(field, 2020, 2, 9) selects 9 March 2020, which the form
        // shows as 09/03/2020.
        picker.updateDate(year, month, day);
        answer(DatePickerDialog.BUTTON_POSITIVE);
    }

    /** Lays the list out (as the screen draws it) and returns its rows. */
    protected static ViewGroup laidOut(ViewGroup list) {
        // Exact 1080 by 1920 specs give the list a fixed size to lay out against, so the adapter's
        // rows become child views the caller can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    protected static void assertShows(List<String> texts, String... expected) {
        for (String e : expected) assertTrue("\"" + e + "\" not in " + texts, texts.contains(e));
    }
}
