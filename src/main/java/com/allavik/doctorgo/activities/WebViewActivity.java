/*
 * Shows one web page named in the launching intent, keeps it hidden behind a refresh spinner until
 * a second after it finishes loading, and then hands any further link taps to other apps. onCreate
 * reads the extras, sets up the WebView and registers a download listener. The listener saves each
 * request in fields so that onRequestPermissionsResult can resume it once storage permission is
 * granted. downloadImage queues the file with the system DownloadManager, passing on the page's
 * cookies and user agent. The pageLoaded flag, set by WebPageClient, switches link taps from being
 * dropped to being opened externally.
 */
package com.allavik.doctorgo.activities;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.core.AnalyticsEvent;
import app.core.BaseActivity3;
import app.core.HomeTitleBar;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yoigo.doctorgo.R;

public class WebViewActivity extends BaseActivity3 {

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String url;
    /**
     * downloadUrl, userAgent and mimeType keep the latest download request so it can be started
     * after the permission dialog; they stay null until the listener first fires.
     */
    public String downloadUrl;
    public String userAgent;
    public String mimeType;

    /**
     * Stays false until the delayed callback in onPageFinished runs, and WebPageClient reads it to
     * decide what a link tap does.
     */
    public boolean pageLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setManageConnection(true);
        Intent intent = getIntent();
        String title = null;
        if (intent != null) {
            String urlParam = intent.getStringExtra("urlKey");
            title = intent.getStringExtra("titleKey");
            // A missing urlKey becomes an empty string, but with no intent at all url stays null;
            // a null title is passed to HomeTitleBar as it is.
            url = urlParam != null ? urlParam : "";
        }
        setTitleBar(new HomeTitleBar(this, title));
        setContentView(R.layout.activity_web_view);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(WebViewActivity.this);
        firebaseAnalytics.logEvent(AnalyticsEvent.WEB_VIEW.eventName, null);
        swipeRefreshLayout = findViewById(R.id.webviewSwipeLayout);
        // The spinner covers the hidden page while it loads and is turned off and disabled when
        // the page is revealed.
        swipeRefreshLayout.setRefreshing(true);
        // Remote inspection of web contents is switched on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient());
        webView.loadUrl(url);
        // Kept invisible until onPageFinished's delayed callback shows it.
        webView.setVisibility(View.INVISIBLE);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            this.downloadUrl = url;
            this.userAgent = userAgent;
            this.mimeType = mimeType;
            // Downloads whose URL does not contain "image" are ignored. From Android 10 (Q) the
            // write permission is not checked. Otherwise a missing permission triggers a request
            // with code 100, and onRequestPermissionsResult picks up the saved fields.
            if (url.contains("image")) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadImage(url, userAgent, mimeType);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }

            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission again instead of reading grantResults; if it was denied, the saved
        // download is never started.
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (downloadUrl != null && userAgent != null && mimeType != null) {
                    downloadImage(downloadUrl, userAgent, mimeType);
                }
            }
        }
    }

    @Override
    public void reloadWebviewAfterLoseConnection() {
        super.reloadWebviewAfterLoseConnection();
        // Reloads the current page after the base class has handled the restored connection.
        webView.reload();
    }

    public class WebPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Once the first page is shown, links are opened outside the web view
            if (pageLoaded) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link, so it is not opened
                }
            }

            // Returning true for every URL stops the WebView from following links itself, so a tap
            // made before pageLoaded is set does nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Show the page a second after loading finishes
            webView.postDelayed(() -> {
                webView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                // Disabling the layout also turns off pull-to-refresh for the rest of the
                // activity's life.
                swipeRefreshLayout.setEnabled(false);
                pageLoaded = true;
            }, 1000L);
        }
    }

    /**
     * Builds a DownloadManager request and saves the file in the public Downloads folder as the
     * qr_image_title string plus ".jpg", whatever the MIME type. The toast appears as soon as the
     * request is queued, not when the file arrives. Any exception is caught and nothing is shown,
     * and if the download service is unavailable nothing is queued.
     */
    public final void downloadImage(String url, String userAgent, String mimeType) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            // The WebView's cookies for this URL and its user agent go into the request headers,
            // so the download is sent with the same session as the page.
            String cookies = CookieManager.getInstance().getCookie(url);
            String title = getApplicationContext().getString(R.string.qr_image_title);
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription(getApplicationContext().getString(R.string.web_view_download_image_description));
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".jpg");
            final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {
                downloadManager.enqueue(request);
                String message = getApplicationContext().getString(R.string.web_view_download_image_finished);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Download failures are ignored silently
        }

    }
}
