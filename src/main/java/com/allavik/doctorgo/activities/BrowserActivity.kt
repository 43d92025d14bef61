/*
 * Shows a URL passed in the launching intent, either in a JavaScript-enabled WebView or, for a GET
 * whose URL has a pdf extension, in a PDF viewer fed from a stream opened inside ChatScope. The
 * intent carries "url", an optional "postData" body that turns the load into a POST, and an
 * optional title and icon for the title bar. ProgressWebViewClient hides the loading indicator
 * whenever a page finishes. Back presses walk the WebView history before leaving, and onNewIntent
 * reloads the WebView from the new intent's extras.
 */
package com.allavik.doctorgo.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.core.AnalyticsEvent
import app.core.BackendSetting
import app.core.NavigationLauncher
import app.core.ChatScope
import app.core.TitleBarConfig
import app.core.fileExtension
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_browser.*
import kotlinx.coroutines.launch
import java.net.URL
import java.nio.charset.Charset

class BrowserActivity : NavigationLauncher() {

    private val gson = Gson()

    /**
     * Hides the given progress bar on every page finish, including later navigations inside the
     * WebView.
     */
    class ProgressWebViewClient(private val progressBar: ProgressBar) : WebViewClient() {

        // Becomes true at the first finished page and is never set back to false.
        var pageLoaded: Boolean = false

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
            if (pageLoaded.not()) {
                pageLoaded = true
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            error.description.toString()
        }
    }

    override fun onBackPressed() {
        // Back moves through the WebView's history first, so the activity only closes once there
        // is no earlier page.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayCloseToast = false

        // A missing "optionIcon" reads as 0 through Bundle.getInt.
        if (intent.extras != null) {
            val optionName = intent.extras!!.getString("optionName")
            val optionIcon = intent.extras!!.getInt("optionIcon")
            setTitleBar(TitleBarConfig(this, optionName, optionIcon, null, null))
        }

        setContentView(R.layout.activity_browser)
        // Without a "url" extra the activity finishes and onCreate returns before anything is
        // loaded.
        val url = intent.extras!!.getString("url") ?: return finish()

        // This holds the POST body. When it is present the page is loaded with postUrl instead of
        // loadUrl.
        val method = intent.extras!!.getString("postData")

        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.BROWSER_VIEW.eventName, null)

        webview?.apply {
            settings.javaScriptEnabled = true
            webViewClient = ProgressWebViewClient(loading)
        }

        if (method != null) {
            try {
                // The body is sent as UTF-8 bytes, and any exception while posting closes the
                // activity.
                webview?.postUrl(url, method.toByteArray(Charset.forName("utf-8")))
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        } else {
            // The extension comparison ignores case, so "PDF" and "pdf" both take this branch.
            if (fileExtension(url).equals("pdf", true)) {
                pdfView.visibility = View.VISIBLE
                ChatScope.launch {
                    // The stream is opened on the address returned by BackendSetting.url(url), not
                    // on url itself, and handed to a viewer set up for horizontal, page-snapping
                    // paging.
                    val inputStream = URL(BackendSetting.url(url)).openStream().buffered()
                    pdfView.fromStream(inputStream)
                        .swipeHorizontal(true)
                        .pageSnap(true)
                        .autoSpacing(true)
                        .pageFling(true)
                        .load()
                }
            } else {
                webview.loadUrl(url)
            }
        }
    }

    /**
     * Repeats the onCreate load with the new intent's extras. There is no PDF branch here, so every
     * GET goes to the WebView.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        val url = this.intent.extras!!.getString("url") ?: return finish()
        val method = this.intent.extras!!.getString("postData")

        if (method != null) {
            try {
                webview.postUrl(url, method.toByteArray(Charset.forName("utf-8")))
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        } else {
            webview.loadUrl(url)
        }
    }

}
