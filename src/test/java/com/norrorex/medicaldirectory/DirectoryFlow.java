/*
 * Gives the directory tests a shared start and shared screen helpers. openDirectory signs a new
 * user up and follows the medicalDirectory link to the search form. tap, tapRow, settle and
 * returnTo then move through the pickers the way Android would. Process-wide directory state is
 * reset before and after each test, so caches start empty and request counts hold only this test's
 * calls. settle stops at the first sign of progress rather than after a fixed time, and returnTo
 * must follow a tap that finished a picker.
 */
package com.norrorex.medicaldirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import app.core.AppPreferences;
import app.core.DirectoryRepository;
import backend.Backend;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.google.gson.JsonObject;
import com.norrorex.medicaldirectory.activities.ProfessionalSearchActivity;
import com.yoigo.doctorgo.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** The directory's tests start from the app: a new user signs up, then the /app/medicalDirectory link opens it. */
abstract class DirectoryFlow extends AppTest {

    /**
     * Gives the running method's name, from which openDirectory derives each test's phone number.
     */
    @Rule
    public final TestName name = new TestName();

    /** The sign-up page's CLOSE payload (session_token, ...) of this test's user. */
    protected JsonObject user;

    /** The directory's client, caches and location are process-wide: each test starts without them. */
    @Before
    public void forgetDirectory() {
        // With these singletons nulled, the next use builds a fresh client and repository, with
        // empty caches and no saved location.
        MedicalDirectoryClient.medicalDirectoryClient = null;
        DirectoryRepository.instance = null;
        DirectoryRepository.Companion.categories.clear();
        DirectoryRepository.Companion.specialities.clear();
        DirectoryRepository.Companion.professionals.clear();
        DirectoryRepository.Companion.saveLocation(null);
        AppPreferences.sharedPreferences = null;
        // Emptied so that request counts and last(route) see only this test's calls.
        server.directory.requests.clear();
    }

    /** Later tests (others' too) see no directory client or caches of this test's user. */
    @After
    public void forgetDirectoryAfter() {
        // Runs the same reset after the test, so a following test class never inherits this user's
        // client or caches.
        forgetDirectory();
    }

    /** Signs a new user up, then follows the deep link as Android delivers it to the splash screen. */
    protected ProfessionalSearchActivity openDirectory() throws Exception {
        // Builds a nine-digit phone from the test name: "6", then the hash's remainder modulo
        // 100000000 zero-padded to eight digits. A remainder of 1234 gives "600001234", so each
        // test gets its own user, the same on every run.
        user = SignIn.throughWebPage(driver, String.format("6%08d", Math.abs(name.getMethodName().hashCode()) % 100000000));
        assertEquals(HomeActivity.class, driver.front().getClass());
        // Aimed at the splash screen by class name, as a link from outside the app arrives.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/app/medicalDirectory"))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // The splash screen hands on to the form on its own schedule. The loop therefore runs the
        // app in 100 ms steps for up to 6 s, each time taking the screen that driver.run reports.
        Activity front = driver.start(link, 200);
        long end = System.currentTimeMillis() + 6000;
        while (!(front instanceof ProfessionalSearchActivity) && System.currentTimeMillis() < end) front = driver.run(100);
        assertEquals(ProfessionalSearchActivity.class, front.getClass());
        return (ProfessionalSearchActivity) front;
    }

    /** Taps the view and lets the app run. */
    protected Activity tap(Activity activity, int id) {
        // Returns whatever screen is in front after settling, which may be one the tap opened.
        activity.findViewById(id).performClick();
        return settle(activity);
    }

    /**
     * Runs the app until a screen comes to the front, the directory's backend is asked or the tapped screen closes
     * (at most 4 s), then a little more.
     */
    protected Activity settle(Activity tapped) {
        // Snapshots of the screens and the backend requests; a change in either, or the tapped
        // screen finishing, ends the wait early.
        int screens = driver.fronts.size();
        int requests = server.directory.requests.size();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end && driver.fronts.size() == screens && server.directory.requests.size() == requests
                && !tapped.isFinishing()) {
            driver.run(50);
        }
        // The extra 400 ms lets a new screen finish loading before the caller reads it.
        return driver.run(400);
    }

    /** Taps the list row that shows the text, as the list's own row or item click handles it. */
    protected Activity tapRow(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no recycled view builds a fresh row, so a row off screen can still be
            // matched by its texts.
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                // A list with an item listener gets an item click with the row's position and id;
                // otherwise the row's own click handler runs.
                if (list.getOnItemClickListener() != null) list.performItemClick(row, i, adapter.getItemId(i));
                else row.performClick();
                return settle(activity);
            }
        }
        // fail always throws, so the return below is never reached; Java still needs it to end a
        // non-void method.
        fail("no row " + text + " in " + rows(activity));
        return null;
    }

    /** The texts of every row the list's adapter holds. */
    protected static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        // Collects every row's texts in adapter order, so a row with two labels gives two entries.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** Hands the finished picker's result to the screen that started it, as Android does on return. */
    protected void returnTo(Activity caller, Activity picker) {
        // The picker must have finished, or it has no result to pass yet.
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // Robolectric does not deliver results by itself; the picker's intent serves as the
        // request the caller started it with.
        shadowOf(caller).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        driver.run(300);
    }

    /** Picks a coverage and a speciality on the form through their pickers. */
    protected void choose(ProfessionalSearchActivity form, String coverage, String speciality) {
        returnTo(form, tapRow(tap(form, R.id.coverage_text), coverage));
        returnTo(form, tapRow(tap(form, R.id.speciality_text), speciality));
    }

    /** The last request the directory's backend got on that route (e.g. "/professionals"). */
    protected Backend.Request last(String route) {
        // Waits up to 5 s for a matching request, then scans the whole list and keeps the last
        // match; if none came, the assertion fails.
        driver.until(5000, () -> server.directory.requests.stream().anyMatch(q -> q.path.endsWith(route)));
        Backend.Request found = null;
        for (Backend.Request q : server.directory.requests) if (q.path.endsWith(route)) found = q;
        assertTrue("no request to " + route, found != null);
        return found;
    }

    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity);
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view is skipped with its whole subtree, so the texts are only those a
        // user could see.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty text views add nothing. EditText is a TextView, so typed keywords are included.
        // Children are visited depth first, in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
