/*
 * Taps the Home banner's videocall button and checks that the app signs in to the videocall
 * service and opens the call setup screen with a pool consultation in the general domain. The
 * second test empties the fake video server's installations so the sign-in is refused. It checks
 * the error toast and that Home stays in front, then restores the installations and checks that a
 * second tap succeeds.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.ConsultationType;
import com.allavik.doctorgo.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.seldano.videocall.presentation.initvideocall.InitVideoCallActivity;
import com.yoigo.doctorgo.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A pool videocall requested from Home's banner. */
public class VideocallFromHomeTest extends HomeScreens {

    @Test
    public void theBannerButtonSignsInToTheVideocallServiceAndOpensThePoolCall() throws Exception {
        HomeActivity home = home();
        requestCall(home);
        driver.run(2000);

        assertTrue(driver.front().toString(), driver.front() instanceof InitVideoCallActivity);
        // ConsultationType.INSTANCE holds the videocall info the button set, which is read here
        // after the call screen opened.
        assertEquals("pool", ConsultationType.INSTANCE.getVideocallInfo().getType());
        assertEquals("general", ConsultationType.INSTANCE.getVideocallInfo().getDomain());
    }

    /** The banner's request button (its title reads the same). */
    private void requestCall(HomeActivity home) {
        home.findViewById(R.id.videocall_button).performClick();
    }

    @Test
    public void aRefusedSignInShowsTheErrorAndLetsTheUserTryAgain() throws Exception {
        HomeActivity home = home();
        // The known installations are copied first so the finally block can restore them even when
        // an assertion fails, which keeps the server usable for the retry below.
        Map<String, JsonObject> known = new HashMap<>(server.video.installations);
        server.video.installations.clear();
        try {
            requestCall(home);
            driver.run(2000);
            // A refused sign-in shows this toast and opens nothing, so Home stays in front.
            assertEquals("No se ha podido iniciar la videoconsulta", ShadowToast.getTextOfLatestToast());
            assertEquals(home, driver.front());
        } finally {
            server.video.installations.putAll(known);
        }
        // The same button must work again after restoring, so the failed attempt leaves nothing
        // that blocks a retry.
        requestCall(home);
        driver.run(2000);
        assertTrue(driver.front() instanceof InitVideoCallActivity);
    }
}
