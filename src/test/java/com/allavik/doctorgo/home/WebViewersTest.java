/*
 * Exercises the app's web and PDF viewer screens through Robolectric's shadows. Each test starts a
 * viewer with the extras it reads, or through Home for the banner, and checks what its
 * ShadowWebView loaded. It then drives the web view client, chrome client or download listener
 * directly. Links sent outside the app are checked as the application's next started activity, and
 * downloads are checked as requests on the shadow DownloadManager.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.AppConfig;
import com.allavik.doctorgo.activities.BrowserActivity;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.TermsActivity;
import com.allavik.doctorgo.activities.WebViewActivity;
import com.allavik.doctorgo.activities.videowebview.VideoWebViewActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;
import testing.AppDriver;

/** The web and PDF viewers. */
public class WebViewersTest extends HomeScreens {

    @Test
    public void theBannerAdOpensTheUsersCoveragePageInTheBrowser() throws Exception {
        HomeActivity home = home();
        WebView ad = home.findViewById(R.id.webview_publicity);
        // The banner is loaded as HTML data through loadDataWithBaseURL rather than by URL, and it
        // must be exactly the server's bannerHtml.
        assertEquals(server.home.bannerHtml, Shadows.shadowOf(ad).getLastLoadDataWithBaseURL().data);

        // A down event and an up event 50 ms later at the same point, with the same down time,
        // make a tap on the banner.
        long now = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.run(1500);

        Activity browser = driver.front();
        assertTrue(browser instanceof BrowserActivity);
        assertTrue(AppDriver.texts(browser).contains("Mi Vitaldent"));
        // The coverage page URL carries the user identifier from AppConfig as its dni query
        // parameter, and the browser shows the option's name as text.
        assertEquals("https://app.example/webviews/mi-vitaldent?dni=" + AppConfig.instance.getUserIdentifier(),
                Shadows.shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPdfGoesToThePdfViewInsteadOfTheWebView() {
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", "Pablo");
        profile.addProperty("mobilePhone", phone());
        // The prescription belongs to a newly created user, and the browser is started directly
        // with its URL rather than through a signed-in Home.
        String hash = server.signIn.createUser(profile).get("user_hash").getAsString();
        String url = server.medicalHistory.setPrescription(hash).get("url").getAsString();

        Activity browser = driver.start(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", url).putExtra("optionName", "Receta").putExtra("optionIcon", R.drawable.ic_avatar), 2500);

        // For a PDF the browser shows the pdf view and the web view never loads the URL, so its
        // last loaded URL stays null.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.pdfView).getVisibility());
        assertNull(Shadows.shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(server.backend.log().contains("GET /" + url.substring("https://".length())));
    }

    @Test
    public void webViewShowsThePageOnceLoadedThenSendsLinksOutAndDownloadsImages() {
        String url = "https://app.example/webviews/qr";
        Activity screen = driver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("urlKey", url).putExtra("titleKey", "Mi QR"), 800);
        WebView web = screen.findViewById(R.id.webview);
        ShadowWebView page = Shadows.shadowOf(web);
        SwipeRefreshLayout spinner = screen.findViewById(R.id.webviewSwipeLayout);
        assertEquals(url, page.getLastLoadedUrl());
        // Until the page finishes loading, the web view stays invisible and the swipe layout shows
        // its refresh spinner.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertTrue(spinner.isRefreshing());

        // A link followed before the page has loaded starts no activity, and its return value is
        // not checked.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/early");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The shadow's successful-load callbacks plus an explicit onPageFinished mark the page as
        // loaded, and the 1500 ms run lets the screen reveal it.
        page.performSuccessfulPageLoadClientCallbacks();
        page.getWebViewClient().onPageFinished(web, url);
        driver.run(1500);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(spinner.isRefreshing());
        // Once the page has loaded, other links are taken by the client and sent to an outside
        // VIEW intent.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/other"));
        Intent out = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://app.example/other", out.getDataString());

        // The storage permission is granted before the download starts; the single request below
        // comes from the listener.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.getDownloadListener().onDownloadStart("https://app.example/image/qr.png", "agent", "", "image/png", 10);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadows.shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        // The request's title is a fixed label rather than the file name from the URL.
        assertEquals("Código QR", Shadows.shadowOf(shadow.getRequest(0)).getTitle());
    }

    @Test
    public void videoPagesPlayFullScreenInLandscapeAndDownloadFiles() {
        String url = "https://app.example/webviews/videos";
        VideoWebViewActivity screen = (VideoWebViewActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(),
                VideoWebViewActivity.class).putExtra("VIDEO_WEBVIEW_URL", url).putExtra("optionName", "Vídeos"), 800);
        WebView web = screen.findViewById(R.id.webviewVideo);
        ShadowWebView page = Shadows.shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(AppDriver.texts(screen).contains("Vídeos"));

        View video = new View(screen);
        // Showing a custom view switches to landscape, keeps the screen on and hides the title
        // bar. Hiding it restores portrait and the title bar, but the keep-screen-on flag is not
        // checked afterwards.
        page.getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.GONE, screen.getTitleBar().getVisibility());
        page.getWebChromeClient().onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.getTitleBar().getVisibility());

        // A PDF download requests the URL as given, and its destination ends with the URL's last
        // path segment.
        page.getDownloadListener().onDownloadStart("https://app.example/docs/guia.pdf", "agent", "", "application/pdf", 10);
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals("https://app.example/docs/guia.pdf", Shadows.shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(Shadows.shadowOf(downloads.getRequest(0)).getDestination().toString().endsWith("/guia.pdf"));
    }

    @Test
    public void termsShowTheTermsPage() {
        Activity terms = driver.start(new Intent(RuntimeEnvironment.getApplication(), TermsActivity.class), 800);
        // TermsActivity needs no extras and loads the same terms_url resource as the profile's
        // terms option.
        assertEquals(terms.getString(R.string.terms_url),
                Shadows.shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
