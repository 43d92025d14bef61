/*
 * Checks how the app turns server times into on-screen text when the device's default zone is
 * moved to Tokyo (UTC+9) for every test and restored afterwards. The doctor-list test rewrites the
 * first catalogue professional on the test server, signs in through the web page and polls the
 * driver until the row appears. The BMI test fills the history adapter directly and reads the date
 * text view of each row it builds.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** Dates and times as the screens show them: the professional's zone, the device's zone, minutes of the day. */
public class DateTimeFormatsTest extends AppTest {

    /**
     * The default zone in force before the test, kept so restoreZone can put it back.
     */
    private TimeZone deviceZone;

    /**
     * Runs before each test so every formatted time is computed as on a device set to Tokyo.
     */
    @Before
    public void deviceInTokyo() {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void restoreZone() {
        // Puts the default zone back, because it is JVM-wide and would otherwise shift the times
        // in later tests.
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void doctorListShowsTheProfessionalsHoursInTheirZoneAndTheTimetableInTheDevicesZone() throws Exception {
        // In the first row (the list shows the first ones), in place of the catalogue's first professional.
        JsonObject doctor = server.chat.addProfessional(1, "Night doctor", 16, "Medicina general", "online");
        try {
            // Kolkata (UTC+5:30) leaves at 23:45 its time today; its timetable 20:00-21:00 and 22:00-23:00
            // is 23:30-00:30 and 01:30-02:30 in Tokyo (UTC+9).
            ZonedDateTime leaves = ZonedDateTime.now(ZoneId.of("Asia/Kolkata")).withHour(23).withMinute(45).withSecond(0);
            // The professional's own zone, which the app uses for the hours of the day in the
            // schedules.
            doctor.addProperty("timezone", "Asia/Kolkata");
            // 23:45 in Kolkata is 18:15 UTC, sent with the "xx" offset as "+0000", so the app must
            // convert twice: back to 23:45 in Kolkata for the "available until" text.
            doctor.addProperty("next_disconnection_at", leaves.withZoneSameInstant(ZoneId.of("UTC"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")));
            // Every day gets the same two periods, so whatever weekday the test runs on, the row
            // shows the same timetable.
            for (JsonElement day : doctor.getAsJsonArray("schedules")) {
                JsonObject d = day.getAsJsonObject();
                // Periods are minutes of the day in the professional's zone: 20 * 60 = 1200 is
                // 20:00 in Kolkata, which is 23:30 in Tokyo, 3:30 ahead.
                d.addProperty("start_first_period", 20 * 60);
                d.addProperty("end_first_period", 21 * 60);
                d.addProperty("start_second_period", 22 * 60);
                d.addProperty("end_second_period", 23 * 60);
            }

            SignIn.throughWebPage(driver, "612000001");
            // Waits up to 6 s for the row, since the list is loaded from the server after sign-in.
            List<String> texts = textsOnceShown("Night doctor", 6000);

            assertTrue(texts.toString(), texts.contains("Disponible hasta las 23:45"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("de 23:30 a 00:30 y de 01:30 a 02:30")));
        } finally {
            // Puts row 1 back to the catalogue's first professional even when an assertion fails,
            // because other tests expect "General practitioner" there.
            server.chat.addProfessional(1, "General practitioner", 16, "Medicina general", "online");
        }
    }

    @Test
    public void bmiHistoryShowsTheDayInTheDevicesZone() {
        BmiHistoryAdapter adapter = new BmiHistoryAdapter(RuntimeEnvironment.getApplication());
        // 20:30 UTC on 5 March is 05:30 on 6 March in Tokyo, so this row should show the next day.
        adapter.getItems().add(new Appointment(1, 170, 70, 24.2, "2024-03-05T20:30:00+0000", ""));
        // A date in day/month/year form instead of an ISO timestamp; the expected result is an
        // empty date.
        adapter.getItems().add(new Appointment(2, 170, 71, 24.6, "05/03/2024", ""));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals("06/03/2024", dateOf(adapter.getView(0, null, parent)));
        assertEquals("", dateOf(adapter.getView(1, null, parent)));
    }

    /**
     * Reads the date text view of a row the adapter built.
     */
    private static String dateOf(View row) {
        return ((TextView) row.findViewById(ViewIds.tvDateValue)).getText().toString();
    }

    /**
     * Runs the app 300 ms at a time until the text is on screen or the time is up. On timeout it
     * still returns the last texts, so the caller's assertion fails with them in its message.
     */
    private List<String> textsOnceShown(String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        List<String> texts;
        do {
            Activity front = driver.run(300);
            texts = AppDriver.texts(front);
        } while (!texts.contains(text) && System.currentTimeMillis() < end);
        return texts;
    }
}
