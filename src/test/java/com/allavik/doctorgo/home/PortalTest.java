/*
 * Drives the health portal's web screens and checks what the app does when the portal's page
 * navigates to the callback carrying a login token. Each test starts a web view activity and reads
 * the URL its ShadowWebView loaded. It then calls the web view client's shouldOverrideUrlLoading
 * with CALLBACK plus a token issued by server.home.portalLogin, and lets the driver run so the
 * app's requests and activity changes complete. The portal login must become the app session and
 * open Home, a sign-in from a menu page must reload that page with a Bearer header, and
 * unsubscribed primary or invited users must get an alert whose close returns to pre-login.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import app.core.AppConfig;
import app.core.DoctorGoUrl;
import app.core.MenuTarget;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.QuironDigitalAlertActivity;
import com.allavik.doctorgo.activities.webviewqs.WebviewQSActivity;
import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import testing.AppDriver;

/**
 * The health portal's pages. The portal's own login is the portal's part: once the user signs in there, its
 * page goes to the app's callback with "?usuario=<token>", which the app's web view client takes.
 */
public class PortalTest extends HomeScreens {

    /**
     * The client recognises this prefix, and the token goes straight after "usuario=", so every
     * callback URL is this constant followed by the token.
     */
    private static final String CALLBACK = "https://www.seldano.com?usuario=";

    @Test
    public void portalLoginBecomesTheAppSessionAndOpensHome() {
        // portalUser registers the user on the fake sign-in server; its hash is what portalLogin
        // needs and what the app must end up storing as its user hash.
        JsonObject user = portalUser(1, null);
        String hash = user.get("user_hash").getAsString();
        Activity portal = driver.start(new Intent(RuntimeEnvironment.getApplication(), WebviewQSActivity.class)
                .putExtra("webviewUrl", DoctorGoUrl.PreLogin.getId()), 1500);
        WebView web = portal.findViewById(R.id.qsWebview);
        ShadowWebView page = Shadows.shadowOf(web);
        // The PreLogin target loads the portal home with the callback URL-encoded as CallBackUrl
        // plus a clientID, and an exact match catches any change in encoding or parameter order.
        assertEquals("https://www.portal.example/app/es/home?CallBackUrl=https%3A%2F%2Fwww.seldano.com&clientID=doctorgo",
                page.getLastLoadedUrl());

        // True means the client took this navigation itself instead of letting the web view load
        // the callback page.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, CALLBACK + server.home.portalLogin(hash)));
        // Polls for up to 8000 ms, and both conditions are needed because the server recording the
        // access for this hash and Home reaching the front happen at different moments.
        assertTrue(driver.until(8000, () -> server.home.accessInstallations.containsKey(hash)
                && driver.front() instanceof HomeActivity));

        // The server keeps, per user hash, the installation GUID the app sent, so this ties the
        // server-side access to this device's stored config.
        assertEquals(AppConfig.instance.getInstallationGuid(), server.home.accessInstallations.get(hash));
        assertEquals(hash, AppConfig.instance.getUserHash());
    }

    @Test
    public void portalMenuSignInReloadsThePageWithTheUsersToken() {
        JsonObject user = portalUser(1, null);
        Activity menu = driver.start(new Intent(RuntimeEnvironment.getApplication(), WebviewQSMenuActivity.class)
                .putExtra("webviewUrl", MenuTarget.MyAccount.getValue()).putExtra("title", "Mi cuenta")
                .putExtra("optionIcon", R.drawable.ic_avatar), 1500);
        assertTrue(AppDriver.texts(menu).contains("Mi cuenta"));
        WebView web = menu.findViewById(R.id.qsMenuWebview);
        ShadowWebView page = Shadows.shadowOf(web);
        // Unlike the PreLogin address, the menu target carries no clientID, and nobody is signed
        // in yet, so the first load has no Authorization header.
        assertEquals("https://www.portal.example/app/es/mi-cuenta?CallBackUrl=https%3A%2F%2Fwww.seldano.com", page.getLastLoadedUrl());
        assertNull(page.getLastAdditionalHttpHeaders().get("Authorization"));

        String token = server.home.portalLogin(user.get("user_hash").getAsString());
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, CALLBACK + token));
        // No observable state ends this wait, so it runs a fixed 3000 ms for the token request and
        // the page reload.
        driver.run(3000);

        // Signing in from a menu page keeps that page in front and reloads it in place, rather
        // than opening Home as the portal login does.
        assertEquals(menu, driver.front());
        assertEquals("Bearer " + token, page.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void unsubscribedUsersAreToldWhyTheirAccessEnded() {
        JsonObject primary = portalUser(1, null);
        // The unsubscribed flag on this primary user is the only difference from the first test,
        // and it is what leads to the alert checked below.
        primary.addProperty("unsubscribed", true);
        Activity menu = driver.start(new Intent(RuntimeEnvironment.getApplication(), WebviewQSMenuActivity.class)
                .putExtra("webviewUrl", MenuTarget.MyAccount.getValue()), 1500);
        callback((WebView) menu.findViewById(R.id.qsMenuWebview), primary);
        Activity alert = driver.front();
        assertTrue(alert instanceof QuironDigitalAlertActivity);
        // texts lists the alert's visible strings in layout order, title then message, and a
        // primary user gets a different text from an invited one.
        assertEquals("[Usuario dado de baja, Tu cuenta se ha dado de baja del servicio.]", AppDriver.texts(alert).toString());

        JsonObject owner = portalUser(2, null);
        // The guest registers with the owner's invitation code, so its unsubscribe is reported as
        // the host having withdrawn its access.
        JsonObject guest = portalUser(3, owner.get("invitation_code").getAsString());
        guest.addProperty("unsubscribed", true);
        Activity portal = driver.start(new Intent(RuntimeEnvironment.getApplication(), WebviewQSActivity.class)
                .putExtra("webviewUrl", DoctorGoUrl.Login.getId()), 1500);
        callback((WebView) portal.findViewById(R.id.qsWebview), guest);
        alert = driver.front();
        assertTrue(alert instanceof QuironDigitalAlertActivity);
        assertEquals("[Invitación dada de baja, El titular que te invitó ha dado de baja tu acceso.]", AppDriver.texts(alert).toString());

        // Closing the alert finishes it and leaves the login web view underneath in front, which
        // must have reloaded the pre-login address.
        alert.findViewById(R.id.quironDigitalAlertClose).performClick();
        driver.run(1000);
        assertTrue(alert.isFinishing());
        WebView again = driver.front().findViewById(R.id.qsWebview);
        // startsWith is used because the loaded URL adds query parameters to the PreLogin base, as
        // the exact URL in the first test shows.
        assertTrue(Shadows.shadowOf(again).getLastLoadedUrl().startsWith(DoctorGoUrl.PreLogin.getUrl()));
    }

    /** The user signs in on the portal's page, which then goes to the app's callback. */
    private void callback(WebView web, JsonObject user) {
        // Same steps as the tests above: a fresh token, the callback navigation, then 2000 ms for
        // the app's requests and any new activity. The client's return value is not checked here.
        String token = server.home.portalLogin(user.get("user_hash").getAsString());
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CALLBACK + token);
        driver.run(2000);
    }

    /** A user of the app (registered before), optionally invited with a code. */
    private JsonObject portalUser(int n, String invitation) {
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", "Marta");
        profile.addProperty("lastName", "Portal");
        profile.addProperty("gender", 1);
        profile.addProperty("birthDate", "1985-02-01");
        profile.addProperty("dni", "00000000T");
        // Gives each n its own mobile number derived from phone(): if phone() is "699100011",
        // substring(1, 8) is "9910001", so n 1 gives "8" + "9910001" + "1" = "899100011". The
        // leading 8 keeps these users apart from the phone() user, and phone() needs at least 8
        // characters.
        profile.addProperty("mobilePhone", "8" + phone().substring(1, 8) + n);
        // Only an invited user carries the invitation code; null creates a primary user.
        if (invitation != null) profile.addProperty("invitation", invitation);
        return server.signIn.createUser(profile);
    }
}
