/*
 * Sends VIEW intents aimed at Splash and checks which links reach Home with deep-link extras.
 * Paths under /app/, in both https and the app's own scheme, route to a Home tab or action, while
 * other paths let the normal start go on. The last test reaches Home through the sign-up page's
 * CLOSE message carrying a link. Home must select the matching tab and drop the extras once used.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.dialog;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.page;
import static com.allavik.doctorgo.signin.Screens.postMessage;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.core.HomeMenuItem;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity;
import com.allavik.doctorgo.helpers.DeepLinkHelper;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** Links under /app/ reach Home with the deep-link extras, from Splash and from the sign-up page's CLOSE. */
public class DeepLinkTest extends AppTest {

    /**
     * setClassName makes the intent explicit to Splash, so the test covers Splash's routing
     * without intent filter resolution.
     */
    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    @Test
    public void linksOnSplashOpenHomeWhichActsOnThem() throws Exception {
        SignIn.throughWebPage(driver, "699100011");
        assertTrue(until(driver, 4000, () -> frontIs(driver, HomeActivity.class)));

        // With the user already signed in, the profile path makes Home select the tab that
        // HomeMenuItem maps to PROFILE.
        driver.start(view("https://app.example/app/profile"), 100);
        HomeActivity home = (HomeActivity) driver.front();
        assertTrue(until(driver, 3000, () -> home.bottomNavigation.getSelectedItemId()
                == HomeMenuItem.Companion.menuIdFor(DeepLinkHelper.DeepLinkOption.PROFILE)));

        // The chat link asks for speciality 999. The not-found dialog proves Home looked that
        // professional up rather than just opening a tab.
        driver.start(view("doctorgo://open/app/chat?speciality=999"), 100);
        Activity chat = driver.front();
        assertTrue(chat instanceof HomeActivity);
        assertTrue("the link's professional is looked for", until(driver, 3000, () -> dialog() != null
                && AppDriver.texts(chat).contains(chat.getString(R.string.seldano_professional_not_found_title))));
    }

    @Test
    public void otherPathsAreNotRouted() {
        driver.start(view("https://app.example/news/today"), 300);
        // Only one activity came to the front for the unrouted path, so no Home opened, and Splash
        // then goes on to the web login.
        assertEquals(1, driver.fronts.size());
        assertTrue("the start goes on", until(driver, 6000, () -> frontIs(driver, WebViewLoginActivity.class)));
    }

    @Test
    public void closeEventWithAnActionOpensItsLink() throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        JsonObject user = server.signIn.createUser(Screens.profile("699100012"));
        // close builds the page's CLOSE message for the created user with the link as its action,
        // and postMessage delivers it to the login page.
        postMessage(page(login), Screens.close(user, "https://app.example/app/telefarmacia"));

        assertTrue(until(driver, 5000, () -> frontIs(driver, HomeActivity.class)));
        HomeActivity home = (HomeActivity) driver.front();
        assertTrue("Home acts on the link", until(driver, 3000, () -> home.bottomNavigation.getSelectedItemId()
                == HomeMenuItem.Companion.menuIdFor(DeepLinkHelper.DeepLinkOption.TELEPHARMACY)));
        // Home removes deeplinkOption from its intent after acting on it, so the same link is not
        // handled again.
        assertNull("the link's extras are consumed", home.getIntent().getStringExtra("deeplinkOption"));
    }
}
