package com.allavik.doctorgo.signin;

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
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** J25: links under /app/ reach Home with the deep-link extras, from Splash and from the sign-up page's CLOSE. */
public class DeepLinkTest extends AppTest {

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    @Test
    public void linkOnSplashOpensHomeWhichActsOnIt() throws Exception {
        SignIn.throughWebPage(driver, "699100011");
        assertTrue(until(driver, 4000, () -> frontIs(driver, HomeActivity.class)));

        driver.start(view("https://app.example/app/profile"), 100);
        assertTrue(until(driver, 3000, () -> driver.front() instanceof HomeActivity && driver.fronts.size() > 3));
        HomeActivity home = (HomeActivity) driver.front();
        assertEquals("/app/profile", home.getIntent().getStringExtra("deeplinkOption"));
        driver.run(2000);
        assertEquals(HomeMenuItem.Companion.menuIdFor(DeepLinkHelper.DeepLinkOption.PROFILE),
                home.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void chatLinkCarriesItsQueryValuesAndOtherPathsAreNotRouted() {
        Activity splash = driver.start(view("doctorgo://open/app/chat?professionals=42&action=call"), 300);
        assertTrue(driver.fronts.get(1) instanceof HomeActivity);
        Intent home = driver.fronts.get(1).getIntent();
        assertEquals("/app/chat", home.getStringExtra("deeplinkOption"));
        assertEquals("42", home.getStringExtra("deeplinkOptionExtraInfo"));
        assertEquals("call", home.getStringExtra("deeplinkOptionExtraQueryParameters"));
        assertTrue(splash.isFinishing());

        AppDriver other = new AppDriver();
        other.start(view("https://app.example/news/today"), 300);
        assertEquals("not an app link: the start goes on", 1, other.fronts.size());
        assertTrue(until(other, 6000, () -> frontIs(other, WebViewLoginActivity.class)));
    }

    @Test
    public void closeEventWithAnActionOpensItsLink() throws Exception {
        Activity login = driver.start(AppDriver.launcherIntent(), 3000);
        JsonObject user = server.signIn.createUser(Screens.profile("699100012"));
        postMessage(page(login), Screens.close(user, "https://app.example/app/telefarmacia"));

        assertTrue(until(driver, 5000, () -> frontIs(driver, HomeActivity.class)));
        assertEquals("/app/telefarmacia", driver.front().getIntent().getStringExtra("deeplinkOption"));
        assertNull(driver.front().getIntent().getStringExtra("deeplinkOptionExtraInfo"));
    }
}
