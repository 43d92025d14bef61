/*
 * Checks the professional's profile screen, reached from the chat's popup menu and from
 * BaseActivity6.openDoctorProfile by hash. The profile shows the name, the speciality with its
 * collegiate number, a description, weekly hours, and a status dot whose color follows the
 * professional's status. Its chat buttons either return to the chat behind it or open a new one. A
 * professional missing from the doctor list is fetched from the fake backend, which the test seeds
 * and cleans up in finally. An unknown hash yields a not-found dialog on the profile and a toast
 * when a chat is opened for it.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.PopupMenu;
import app.core.BaseActivity6;
import com.allavik.doctorgo.activities.HomeActivity;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.DoctorProfileActivity;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The professional's profile, from the chat or by hash, and an unknown professional. */
public class DoctorProfileTest extends ChatScreens {

    @Test
    public void profileFromTheChatMenuShowsTheProfessionalAndGoesBackToTheChat() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        // The menu button opens a PopupMenu, which the shadow exposes together with its click
        // listener.
        chat.findViewById(R.id.menu_chat).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(Shadows.shadowOf(menu).isShowing());
        assertTrue("video calls offered: online for calls", menu.getMenu().findItem(R.id.request_videocall).isVisible());
        // Robolectric does not click popup items, so the listener is called with the profile item.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_profile));

        assertTrue(until(3000, () -> driver.front() instanceof DoctorProfileActivity));
        Activity profile = driver.front();
        List<String> shown = texts(profile);
        // Hours are joined with " | ", and a day without hours shows "-".
        assertTrue(shown.toString(), shown.containsAll(List.of("General practitioner", "Medicina general (Nº colegiado\u00a0280001)",
                "General practitioner, Medicina general.", "Lunes", "09:00 - 14:00 | 16:00 - 20:00", "Sábado", "-")));
        // The status dot is a GradientDrawable whose fill color must equal the online color
        // resource.
        assertEquals("online shows green", profile.getColor(R.color.seldano_status_doctor_green), ((GradientDrawable)
                profile.findViewById(R.id.activity_doctor_profile_doctor_status).getBackground()).getColor().getDefaultColor());

        // Opened from the chat, the top chat button only closes the profile instead of starting
        // another chat.
        profile.findViewById(R.id.btOpenChatTop).performClick();
        driver.run(500);
        assertTrue(profile.isFinishing());
        assertEquals("back in the same chat", chat, driver.front());
    }

    @Test
    public void aProfessionalOutsideTheListIsLoadedFromTheBackendAndAnUnknownOneIsNotFound() throws Exception {
        HomeActivity home = home();
        // Seeds professional 7 as offline on the fake backend; finally removes it by its Long id.
        server.chat.addProfessional(7, "Cardiologist", 4, "Cardiología", "offline");
        try {
            // prof7 is not in the list loaded at sign-in, so the profile has to fetch it.
            BaseActivity6.Companion.openDoctorProfile(home, "prof7", false);
            assertTrue(until(3000, () -> driver.front() instanceof DoctorProfileActivity
                    && texts(driver.front()).contains("Cardiologist")));
            Activity profile = driver.front();
            // Offline shows the red color.
            assertEquals(profile.getColor(R.color.seldano_status_doctor_red), ((GradientDrawable)
                    profile.findViewById(R.id.activity_doctor_profile_doctor_status).getBackground()).getColor().getDefaultColor());
            profile.findViewById(R.id.btOpenChatBottom).performClick();
            ChatActivity chat = opened();
            // A new chat opens for this professional, its name first on screen.
            assertEquals("Cardiologist", texts(chat).get(0));
        } finally {
            server.chat.professionals.remove(7L);
        }

        // An unknown hash shows a not-found dialog over the profile, and confirming it closes the
        // profile.
        BaseActivity6.Companion.openDoctorProfile(home, "nobody", false);
        assertTrue(until(3000, () -> driver.front() instanceof DoctorProfileActivity && dialog() != null));
        Activity profile = driver.front();
        assertTrue(texts(profile).contains(profile.getString(R.string.seldano_chat_professional_not_found_message)));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(200);
        assertTrue(profile.isFinishing());

        int screens = driver.fronts.size();
        // A chat opened for an unknown hash finishes straight away and shows the same message as a
        // toast.
        BaseActivity6.Companion.openChat(home, "nobody", null, null, null, null);
        assertTrue("the chat closes at once", until(3000, () -> driver.fronts.subList(screens, driver.fronts.size()).stream()
                .anyMatch(a -> a instanceof ChatActivity && a.isFinishing())));
        assertEquals(home.getString(R.string.seldano_chat_professional_not_found_message), ShadowToast.getTextOfLatestToast());
    }
}
