/*
 * Checks what reaches EMMA during a normal session. home() signs in once, which gives one login
 * with the stored email; choosing the profile and chat tabs and then tapping a professional adds
 * three events in that order. Each event is flattened to its token and attribute map so the whole
 * sequence compares as a single list.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppConfig;
import com.allavik.doctorgo.activities.HomeActivity;
import com.seldano.chat.activities.ChatActivity;
import com.yoigo.doctorgo.R;
import io.emma.android.EMMA;
import io.emma.android.model.EMMAEventRequest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** T1: what the app tracks reaches EMMA: the login, the menu options chosen and the access to a professional. */
public class TrackingTest extends HomeScreens {

    @Test
    public void loginMenuOptionsAndAccessToAProfessionalAreTracked() throws Exception {
        HomeActivity home = home();
        assertEquals(1, EMMA.getInstance().getLogins().size());
        assertEquals(AppConfig.instance.userData.email, EMMA.getInstance().getLogins().get(0).email);

        tab(home, R.id.menu_profile);
        tab(home, R.id.menu_chat);
        tap(home, "General practitioner");
        driver.run(1500);
        assertTrue(driver.front() instanceof ChatActivity);

        List<String> tracked = new ArrayList<>();
        for (EMMAEventRequest event : EMMA.getInstance().getTrackedEvents()) tracked.add(event.getToken() + " " + event.getAttributes());
        // The tab options are recorded by their Spanish names, and the professional access records
        // the professional's hash prof1 as its specialty rather than the label that was tapped.
        assertEquals(List.of("MenuOption {option=Perfil}", "MenuOption {option=Chat}", "AccessToProfessional {specialty=prof1}"), tracked);
    }
}
