/*
 * Checks the Home shell: that sign-up lands on the doctor list with five bottom tabs and Chat
 * checked. Switching tabs must leave exactly one fragment for that tab's screen, and going back to
 * Chat must remove it. Home started without user data must finish and restart the app through the
 * splash screen. A veterinarian is added to the test server for the tab test and removed again in
 * finally.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import app.core.AppConfig;
import app.core.BrowserFragment;
import app.core.ProfessionalFragment;
import app.core.ProfileFragment;
import app.core.TelepharmacyFragment;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testing.AppDriver;

/** The home shell, its bottom navigation and title bar. */
public class HomeShellTest extends HomeScreens {

    @Test
    public void startLandsOnHomeWithTheDoctorListAndItsMenu() throws Exception {
        HomeActivity home = home();

        List<String> texts = AppDriver.texts(home);
        // The doctor list shows the catalogue's first professional and its specialty.
        assertTrue(texts.toString(), texts.contains("General practitioner") && texts.contains("Medicina general"));
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).getMenu();
        assertEquals(5, menu.size());
        // Joins the titles in menu order, so both the names and their order are checked.
        assertEquals("Chat Telefarmacia Cita Veterinarios Perfil",
                menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle()
                        + " " + menu.getItem(3).getTitle() + " " + menu.getItem(4).getTitle());
        assertTrue(menu.getItem(0).isChecked());
    }

    @Test
    public void eachTabShowsItsScreenInPlaceOfThePreviousOne() throws Exception {
        // Id 90 adds a veterinarian with specialty 62 alongside the catalogue, so the vets tab has
        // something to list.
        server.chat.addProfessional(90, "Veterinarian", 62, "Veterinaria", "online");
        try {
            HomeActivity home = home();

            tab(home, R.id.menu_telefarmacia);
            // Exactly one fragment after each tap proves the new screen replaced the previous one
            // instead of stacking on it.
            Fragment pharmacy = only(home);
            assertTrue(pharmacy instanceof TelepharmacyFragment);
            assertTrue(texts(pharmacy.getView()).toString(), texts(pharmacy.getView()).contains("900000003"));
            // The title bar follows the selected tab.
            assertTrue(texts(home.getTitleBar()).contains("Telefarmacia"));

            tab(home, R.id.menu_cita);
            Fragment booking = only(home);
            assertTrue(booking instanceof BrowserFragment);
            WebView page = booking.getView().findViewById(R.id.webview);
            // The booking tab loads the URL from the menu_cita_url string resource.
            assertEquals(home.getString(R.string.menu_cita_url), Shadows.shadowOf(page).getLastLoadedUrl());

            tab(home, R.id.menu_vets);
            Fragment vets = only(home);
            assertTrue(vets instanceof ProfessionalFragment);
            // Extra time for the vets list to come from the server.
            driver.run(1500);
            assertTrue(texts(vets.getView()).toString(), texts(vets.getView()).contains("Veterinaria"));
            // The vets tab lists veterinary professionals only, not the general doctors.
            assertFalse(texts(vets.getView()).contains("Medicina general"));

            tab(home, R.id.menu_profile);
            Fragment profile = only(home);
            assertTrue(profile instanceof ProfileFragment);
            assertTrue(texts(profile.getView()).contains("Ana García"));

            tab(home, R.id.menu_chat);
            // Chat shows the doctor list in the activity itself, so going back to it leaves no
            // fragment.
            assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
            assertFalse(AppDriver.texts(home).contains("Veterinaria"));
        } finally {
            // Removed by its Long key, so other tests see the catalogue without it.
            server.chat.professionals.remove(90L);
        }
    }

    @Test
    public void withoutUserDataHomeRestartsTheApp() throws Exception {
        home();
        // Clears the user data Home needs, with the session still in place.
        AppConfig.instance.userData = null;
        // The index the next started activity will take in the driver's list.
        int started = driver.fronts.size();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), 2500);
        assertTrue(driver.fronts.get(started).isFinishing());
        // Right after the finishing Home the app starts the splash screen again.
        assertTrue(driver.fronts.toString(), driver.fronts.get(started + 1) instanceof SplashActivity);
    }

    /**
     * Fails with the fragment list unless exactly one fragment is attached, and returns it.
     */
    private static Fragment only(HomeActivity home) {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        assertEquals(fragments.toString(), 1, fragments.size());
        return fragments.get(0);
    }
}
