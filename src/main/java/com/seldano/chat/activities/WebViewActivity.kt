package com.seldano.chat.activities

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.core.BackTitleBar
import app.core.BaseActivity
import app.core.LayoutIds
import app.core.ViewIds
import java.util.regex.Pattern

class WebViewActivity : app.core.BaseActivity() {
    override fun onBackPressed() {
        // Back goes through the page history first, and the activity closes through super only
        // when there is no earlier page.
        if (findViewById<WebView>(ViewIds.webview).canGoBack()) {
            findViewById<WebView>(ViewIds.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The bar passed in is hidden when any page finishes, and nothing here shows it again.
     */
    class ProgressWebViewClient(var progressBar: ProgressBar) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            error.description.toString()
        }

        /**
         * Returning true stops the WebView from loading the URL itself. If the device has no app
         * for a tel: or mailto: link, the exception is swallowed and nothing opens. The mailto:
         * and intent: checks use contains, so they match anywhere in the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                try { view.context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            } else if (url.contains("mailto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try { view.context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            } else if (url.contains("intent:")) {
                if (url.startsWith("intent://")) {
                    val uri = Uri.decode(url)
                    val p = Pattern.compile("intent://(.*?)#")
                    val m = p.matcher(uri)
                    var h = false
                    if (m.find()) {
                        view.loadUrl("https://" + m.group(1))
                        h = true
                    }
                    return h
                }
            } else {
                // Every other URL is loaded explicitly in the same WebView, so links never leave
                // the app.
                view.loadUrl(url)
            }
            return true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = BackTitleBar(this)
        this.titleBar = titleBar
        // The title bar's close button ends the activity at once, skipping the page history that
        // back uses.
        titleBar.closeButtonListener = object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        }
        setContentView(LayoutIds.seldano_activity_web_view)
        val extras = intent.extras
        // Without extras or a "url" value the activity closes before the WebView is set up.
        if (extras == null) {
            finish()
            return
        }
        val url = extras.getString("url") ?: return finish()
        findViewById<WebView>(ViewIds.webview).settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        findViewById<WebView>(ViewIds.webview).webViewClient =
            ProgressWebViewClient(findViewById<ProgressBar>(ViewIds.loading))
        findViewById<WebView>(ViewIds.webview).setDownloadListener { url, _, _, _, _ ->
            val request = DownloadManager.Request(
                Uri.parse(url)
            )

            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //Notify client once download is completed!
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                url.split("/".toRegex()).toTypedArray()[url.split("/".toRegex())
                    .toTypedArray().size - 1]
            )
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        }
        findViewById<WebView>(ViewIds.webview).loadUrl(url)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent so the read below sees the new extras. The existing
        // WebView loads the URL and keeps its client and settings.
        setIntent(intent)
        val extras = this.intent.extras
        val url = extras!!.getString("url")
        if (url == null) {
            finish()
        } else {
            findViewById<WebView>(ViewIds.webview).loadUrl(url)
        }

    }
}
