/*
 * Base for the home area's tests: each test signs up a new user from the app's start with a phone
 * number derived from its own name. It then works the UI as a user would, by tapping tabs and
 * visible texts and by reading the visible texts of views and dialogs. After every tap the driver
 * runs the app for 800 ms so that screens and fragments have settled before the next check.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import testing.AppTest;
import testing.SignIn;

/** What the home area's tests share: a new user signed in to Home, and finding and tapping what the user sees. */
abstract class HomeScreens extends AppTest {

    /**
     * JUnit fills this with the running test's method name, which phone() relies on.
     */
    @Rule
    public final TestName name = new TestName();

    /** A phone number of its own for each test. */
    String phone() {
        // Hashes class and method name into at most 8 digits, zero-padded, after a 6. For example,
        // a hash of 123 gives "600000123". The same test always gets the same number, so users
        // from different tests do not share one on the server.
        return "6" + String.format("%08d", Math.abs((getClass().getName() + name.getMethodName()).hashCode()) % 100000000);
    }

    /** Signs a new user up from the app's start; Home is on screen. */
    HomeActivity home() throws Exception {
        JsonObject form = new JsonObject();
        // Default profile fields for the sign-up page.
        form.addProperty("gender", 2);
        form.addProperty("birthDate", "1990-05-17");
        return home(form);
    }

    /** The same with these profile fields on the sign-up page. */
    HomeActivity home(JsonObject form) throws Exception {
        SignIn.throughWebPage(driver, phone(), form);
        // On failure the message names the screen the sign-up ended on.
        assertTrue("Home is on screen: " + driver.front(), driver.front() instanceof HomeActivity);
        return (HomeActivity) driver.front();
    }

    /** Taps the bottom navigation item and lets the app run. */
    void tab(HomeActivity home, int itemId) {
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigationView);
        // The item is found by its menu id inside the navigation view and clicked like a user tap.
        navigation.findViewById(itemId).performClick();
        driver.run(800);
    }

    /** The visible texts under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The visible texts of the showing dialog. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog was ever shown or the latest one is closed.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** Taps the visible text (or the clickable view holding it) in the activity or its showing dialog. */
    void tap(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so the text is looked for there first and only
        // then in the activity.
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("on screen: " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        driver.run(800);
    }

    static View find(View view, String text) {
        // Hidden or gone views are skipped with all their children, so only what the user sees can
        // match. The search is depth-first, and the first match in child order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Compared after trimming, and only exactly; a text that merely contains the target does
        // not match.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            // Blank text views are left out, so the lists hold only readable texts.
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
