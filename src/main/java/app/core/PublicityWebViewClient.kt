/*
 * Keeps http and https navigation inside the WebView. After each page load, it injects a script
 * that forwards 'seldaNo' DOM events to the page's SeldaNoAndroidCommunicator bridge.
 */
package app.core

import android.webkit.WebView
import android.webkit.WebViewClient

class PublicityWebViewClient(private val webView: WebView?) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs on the constructor's webView, not the view argument, and serialises e.detail with
        // JSON.stringify before calling handleMessage.
        webView?.loadUrl("javascript:"
                + "\n                        document.addEventListener('seldaNo', function(e) {" +
                "\n                            SeldaNoAndroidCommunicator.handleMessage(JSON" +
                ".stringify(e.detail));" +
                "\n                        })" +
                "\n                    ")
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returns true for any other scheme, such as "tel:123", so the WebView does not load it.
        return !(url.startsWith("http://") || url.startsWith("https://"))
    }
}
