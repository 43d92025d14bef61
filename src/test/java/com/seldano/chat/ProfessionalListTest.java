/*
 * Tests the professional list, both as Home's first tab and as ProfessionalListActivity, against
 * the chat professionals of the in-memory backend. The checks cover row filtering and order,
 * status colours and texts, and unread badges. They also cover which taps open a chat or a web
 * page, restoring Home from a parcelled saved state, and a deep link that opens a chat once the
 * list has loaded. Tests that add professionals remove them in finally, so other tests still see
 * only the three stock rows, which the list-screen test expects.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.ProfessionalListActivity;
import com.yoigo.doctorgo.R;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The professional list (Home's first tab and its own screen): what it shows, in which order, and its taps. */
public class ProfessionalListTest extends ChatScreens {

    @Test
    public void homeListsTheChatProfessionalsAvailableFirstWithUnreadCountsAndOpensTheChat() throws Exception {
        // The veterinarian must not appear at all. The dermatologist is offline and has
        // is_accessible 0, so it must appear after the separator.
        server.chat.addProfessional(8, "Veterinarian", 62, "Veterinaria", "online");
        JsonObject away = server.chat.addProfessional(9, "Dermatologist", 4, "Dermatología", "offline");
        away.addProperty("is_accessible", 0);
        try {
            HomeActivity home = home();
            // Professional 2 is the pediatrician, as the deep-link test also shows; reload makes
            // the list fetch the new unread count.
            server.chat.postProfessionalMessage(userHash, 2, "Tiene los resultados disponibles");
            home.getProfessionalList().reload();
            // The badge must read exactly "1" and be visible; polled because the reload is
            // asynchronous.
            assertTrue(until(3000, () -> "1".contentEquals(((TextView) row(home, "Pediatrician").findViewById(R.id.pending_messages)).getText())
                    && row(home, "Pediatrician").findViewById(R.id.pending_messages).getVisibility() == View.VISIBLE));

            // In listed, the separator appears as "|": available professionals come before it,
            // unavailable ones after.
            assertEquals("pets are not in the doctors' list; unavailable ones follow the separator",
                    List.of("General practitioner", "Pediatrician", "Psychologist", "|", "Dermatologist"), listed(home));
            // Colours are compared as the resolved ints of the app's colour resources.
            assertEquals(home.getColor(R.color.seldano_status_doctor_green), status(home, "General practitioner").getCurrentTextColor());
            assertEquals(home.getColor(R.color.seldano_status_doctor_red), status(home, "Psychologist").getCurrentTextColor());
            // A professional with no unread messages has its badge GONE, not just empty.
            assertEquals(View.GONE, row(home, "General practitioner").findViewById(R.id.pending_messages).getVisibility());

            // run(500) gives the tap time to start an activity; Home must still be in front
            // afterwards.
            row(home, "Dermatologist").performClick();
            driver.run(500);
            assertEquals("an unavailable professional does not open", home, driver.front());
            separator(home).performClick();
            // Read straight from the shadow before the driver runs again, since run consumes
            // started intents; the page is the divider_url data.
            Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(home.getString(R.string.divider_url), page.getDataString());

            // The pediatrician's chat must show the professional message posted above.
            ChatActivity chat = chat(home, "Pediatrician");
            assertTrue(texts(chat).contains("Tiene los resultados disponibles"));
        } finally {
            // Runs even when an assertion fails, so the added professionals never leak into later
            // tests.
            server.chat.professionals.remove(8L);
            server.chat.professionals.remove(9L);
        }
    }

    @Test
    public void homeComesBackWithItsListAfterTheProcessWasKilled() throws Exception {
        HomeActivity home = home();
        // A second Home is built outside the driver, from the same intent, so its lifecycle can be
        // stepped by hand.
        ActivityController<HomeActivity> before = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup();
        assertTrue(until(5000, () -> listed(before.get()).contains("General practitioner")));
        Bundle saved = new Bundle();
        // The state is saved between pause and stop, as it is before a stopped activity's process
        // is killed.
        before.pause().saveInstanceState(saved).stop();
        // The round trip through a Parcel forces every saved value to be parcelable, as after a
        // real process death, instead of reusing the same in-memory Bundle.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // setup(restored) passes the bundle as savedInstanceState; the list must still load
        // afterwards.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(restored).get();
        assertTrue(until(5000, () -> listed(again).contains("General practitioner")));
    }

    @Test
    public void aDeepLinkedChatOpensOnceTheListHasLoaded() throws Exception {
        home();
        // The extra info "2" names professional 2. The chat can open only after the list holding
        // it has loaded, hence the six-second wait.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("deeplinkOption", "/app/chat").putExtra("deeplinkOptionExtraInfo", "2");
        driver.start(link, 100);
        assertTrue("the chat opened", until(6000, () -> driver.front() instanceof ChatActivity));
        // A chat's first text is the professional's name.
        assertEquals("Pediatrician", texts(driver.front()).get(0));
    }

    @Test
    public void theListsOwnScreenListsAndOpensChatsAndItsBackCloses() throws Exception {
        home();
        Activity screen = driver.start(new Intent(RuntimeEnvironment.getApplication(), ProfessionalListActivity.class)
                .putExtra("toolbarImageResource", R.drawable.seldano_medico_icon), 300);
        // Waits for exactly the three stock rows before checking their order.
        assertTrue(until(4000, () -> listed(screen).size() == 3));
        assertEquals(List.of("General practitioner", "Pediatrician", "Psychologist"), listed(screen));

        ChatActivity chat = chat(screen, "Psychologist");
        assertEquals("Psychologist", texts(chat).get(0));
        back();
        assertEquals(screen, driver.front());
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's back button is reached as an ImageButton child; every such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue("the toolbar's back closes the screen", screen.isFinishing());
    }

    /** The backend gives an online professional's next disconnection from its schedule, in the professional's zone. */
    @Test
    public void anOnlineProfessionalIsAvailableUntilItsPeriodEnds() throws Exception {
        // The zone offset is 10 minus the UTC hour, formatted with sign and two digits: at 7 UTC
        // it is GMT+03:00, and at 15 UTC it is GMT-05:00.
        JsonObject nurse = server.chat.addProfessional(10, "Nurse", 22, "Enfermería", "online");
        // A zone where it is now ten o'clock, in a period (9:00-14:00) of every day.
        nurse.addProperty("timezone", String.format("GMT%+03d:00", 10 - ZonedDateTime.now(ZoneOffset.UTC).getHour()));
        for (String day : new String[] {"saturday", "sunday"}) {
            // The first schedule entry is copied with deepCopy, so each weekend copy differs from
            // it only in its day.
            JsonObject weekend = nurse.getAsJsonArray("schedules").get(0).getAsJsonObject().deepCopy();
            weekend.addProperty("day", day);
            nurse.getAsJsonArray("schedules").add(weekend);
        }
        try {
            HomeActivity home = home();
            // Until the list loads, no row named Nurse exists.
            assertTrue(until(3000, () -> row(home, "Nurse") != null));
            // The status names the end of the current period, 14:00, in the professional's zone.
            assertEquals("Disponible hasta las 14:00", status(home, "Nurse").getText().toString());
        } finally {
            server.chat.professionals.remove(10L);
        }
    }

    private static TextView status(Activity screen, String name) {
        return row(screen, name).findViewById(R.id.status);
    }

    /**
     * isShown also needs every ancestor visible, so a separator that exists but is hidden fails
     * here.
     */
    private static View separator(Activity screen) {
        View found = screen.findViewById(R.id.professionalListRecyclerView).findViewById(R.id.dividerButton);
        assertTrue(found != null && found.isShown());
        return found;
    }
}
