/*
 * Opens Home through the HomeScreens helpers, switches to the profile tab, and checks what the
 * profile card shows and where its options and logout lead. The first test passes extra form
 * fields to home(...) so the card has a gender, birth date and promotion end to display. It then
 * opens each option through open, which returns to Home after every screen. The second test taps
 * logout and checks the session, the stored preferences and the order in which activities came to
 * the front.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import app.core.AppConfig;
import com.allavik.doctorgo.activities.BrowserActivity;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.invitationusers.InvitationUsersActivity;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.allavik.doctorgo.presentation.ContactActivity;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.medicalhistory.MedicalHistoryActivity;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.Shadows;

/** The profile tab's card and menu, and logging out. */
public class ProfileTest extends HomeScreens {

    @Test
    public void cardShowsTheUserDataAndEachOptionOpensItsScreen() throws Exception {
        JsonObject form = new JsonObject();
        form.addProperty("gender", 1);
        form.addProperty("birthDate", "1990-05-17");
        form.addProperty("promotionalOfferEndDate", "2027-01-31T12:00:00+0000");
        driver.withBackStack();
        HomeActivity home = home(form);
        tab(home, R.id.menu_profile);

        List<String> card = texts(home.findViewById(R.id.profileCard));
        // Gender 1 is shown as "Mujer", and the promotion end's ISO timestamp is reformatted to
        // day/month/year, while the birth date appears exactly as sent. Email and phone both
        // derive from phone().
        assertEquals("[Ana García, Email, ana" + phone() + "@example.com, Teléfono, " + phone() + ", DNI, 12345678Z, "
                + "Fecha de nacimiento, 1990-05-17, Género, Mujer, Fin de la promoción, 31/01/2027, Cerrar sesión]", card.toString());

        assertTrue(open(home, "Invitados") instanceof InvitationUsersActivity);
        assertTrue(open(home, "Mi salud") instanceof MedicalHistoryActivity);
        assertTrue(open(home, "Contacto") instanceof ContactActivity);
        Activity terms = open(home, "Términos y condiciones");
        assertTrue(terms instanceof BrowserActivity);
        WebView page = terms.findViewById(R.id.webview);
        // The terms option opens the general browser on the URL from the terms_url string
        // resource.
        assertEquals(home.getString(R.string.terms_url), Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheStoredDataAndRestartsTheApp() throws Exception {
        HomeActivity home = home();
        tab(home, R.id.menu_profile);
        // The preferences are checked as non-empty first, so the checks after logout prove that
        // logout actually cleared stored data.
        assertFalse(home.getSharedPreferences("doctorgo_userData", Context.MODE_PRIVATE).getAll().isEmpty());

        tap(home, "Cerrar sesión");
        driver.run(2500);

        // Logout must null the session token held in AppConfig and remove the userData entry from
        // the preferences file.
        assertNull(AppConfig.instance.getSessionToken());
        assertNull(home.getSharedPreferences("doctorgo_userData", Context.MODE_PRIVATE).getString("userData", null));
        assertTrue(home.isFinishing());
        // fronts records every activity that came to the front, in order. The one right after Home
        // must be Splash, which shows that logout restarts the app from Splash, and Splash then
        // moves on to the web login.
        int at = driver.fronts.indexOf(home);
        assertTrue(driver.fronts.toString(), driver.fronts.get(at + 1) instanceof SplashActivity);
        assertTrue(driver.front() instanceof WebViewLoginActivity);
    }

    /** Taps the profile option; returns the screen it opened, after going back to Home. */
    private Activity open(HomeActivity home, String option) {
        tap(home, option);
        driver.run(1500);
        Activity opened = driver.front();
        // Backs out of the opened screen and requires Home to be in front again, so the next
        // option can be tapped from Home. The screen is returned after it has been closed, for a
        // type check only.
        opened.onBackPressed();
        driver.run(800);
        assertEquals(home, driver.front());
        return opened;
    }
}
