/*
 * Shows a full-window WebView that loads a URL passed in the launching intent. onCreate sets the
 * title bar before the content view. It then turns on JavaScript, DOM storage and wide-viewport
 * layout, loads the URL and calls Coroutines.setFullScreen on the window.
 */
package com.seldano.videocall.presentation.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import app.core.BaseVideocallActivity
import app.core.Coroutines
import app.core.LayoutIds2
import app.core.VideoCallTitleBar
import app.core.ViewIds4

class WebViewActivity : BaseVideocallActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = VideoCallTitleBar(this)

        setContentView(LayoutIds2.seldano_vc_activity_web_view)

        findViewById<WebView>(ViewIds4.webview).settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // If the extras or the "url_to_load" key are missing, nothing is loaded and the WebView
        // stays blank.
        val url = intent.extras?.getString("url_to_load")

        url?.let {
            findViewById<WebView>(ViewIds4.webview).loadUrl(it)
        }

        Coroutines.setFullScreen(window)

    }

}
