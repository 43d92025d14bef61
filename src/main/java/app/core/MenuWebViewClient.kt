package app.core

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity

class MenuWebViewClient(private val activity: WebviewQSMenuActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Hide the progress bar when loading is finished
        activity.findViewById<ProgressBar>(R.id.qsMenuWebviewLoading)?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (url?.contains("tkResetCurrentPasswd") == true){
            // Password reset links are opened through the redirect browser
            activity.optionIcon?.let {
                launchRedirectBrowser(activity, activity.redirectUrl, it, BrowserTarget.QUIRON_SALUD.value, url, null)
            }

            // Reset links are always consumed here, even when no option icon is set, so the
            // WebView never loads them.
            true
        } else {
            val username = activity.extractUsername(url)
            username?.let {
                activity.presenter.execute(
                    ioContext,
                    ServiceCall.Parameters(token = AppConfig.token, username = it),
                    WebviewCallback(activity)
                )
            }
            // Only URLs that yield a username are intercepted; returning false lets the WebView
            // load every other URL itself.
            username != null
        }
    }
}
