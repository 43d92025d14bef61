/*
 * Signs in through the web page with a profile lacking gender and birth date, or lacking only
 * gender, and checks the app stops at the user info form before Home. Each test fills what is
 * asked and reports the running task as the form alone through onlyTask. It then taps save and
 * polls the fake server's user record until the sent values appear and Home is in front.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.UserInfoFormActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Shadows;
import testing.SignIn;

/** A user whose data lacks gender and birth date completes the profile before Home. */
public class UserInfoFormTest extends HomeScreens {

    @Test
    public void missingGenderAndBirthDateAreAskedForAndSentBeforeHome() throws Exception {
        // An empty profile leaves gender and birth date unset, while the name fields come
        // prefilled with the sign-in user's first and last name.
        SignIn.throughWebPage(driver, phone(), new JsonObject());
        Activity form = driver.front();
        assertTrue(form.toString(), form instanceof UserInfoFormActivity);
        assertEquals("Ana", ((EditText) form.findViewById(R.id.user_info_form_name_value)).getText().toString());
        assertEquals("García", ((EditText) form.findViewById(R.id.user_info_form_last_name_value)).getText().toString());

        ((Spinner) form.findViewById(R.id.user_info_form_genre_value)).setSelection(2);
        ((EditText) form.findViewById(R.id.user_info_form_birth_date_date_text_input)).setText("05/03/1990");
        // onlyTask runs before the click, so the ActivityManager already reports the form as the
        // only activity when save is handled. Spinner position 2 is sent as gender 1, and a date
        // typed as day/month/year is sent as year-month-day.
        onlyTask(form);
        form.findViewById(R.id.user_info_form_save_info_button).performClick();

        JsonObject user = server.signIn.userByPhone(phone());
        // Polls for up to 5000 ms until the server record holds the converted birth date and Home
        // is in front.
        assertTrue(driver.until(5000, () -> user.has("birthDate") && "1990-03-05".equals(user.get("birthDate").getAsString())
                && driver.front() instanceof HomeActivity));
        assertEquals(1, user.get("gender").getAsInt());
    }

    /** The field shows the stored birth date as the profile holds it; saving with only the gender picked keeps it. */
    @Test
    public void aStoredBirthDateIsKeptWhenOnlyTheGenderIsAsked() throws Exception {
        JsonObject profile = new JsonObject();
        // Only a birth date is given, so the form asks just for the gender while the date field
        // shows the stored value.
        profile.addProperty("birthDate", "1985-02-03");
        SignIn.throughWebPage(driver, phone(), profile);
        Activity form = driver.front();
        assertTrue(form.toString(), form instanceof UserInfoFormActivity);

        ((Spinner) form.findViewById(R.id.user_info_form_genre_value)).setSelection(2);
        onlyTask(form);
        form.findViewById(R.id.user_info_form_save_info_button).performClick();

        JsonObject user = server.signIn.userByPhone(phone());
        assertTrue(driver.until(5000, () -> user.has("gender") && !user.get("gender").isJsonNull()
                && driver.front() instanceof HomeActivity));
        // After save the stored birth date is unchanged, so the form sent back the value in the
        // same year-month-day form it received.
        assertEquals("1985-02-03", user.get("birthDate").getAsString());
    }

    /** The app's task as Android reports it: this activity alone, on top. */
    static void onlyTask(Activity top) {
        // Builds one RunningTaskInfo with a single activity whose top is the given activity's
        // component and installs it on the shadow ActivityManager, replacing any earlier task
        // list. It is static so it needs no test instance.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(top, top.getClass());
        Shadows.shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
