/*
 * Hides the loading spinner when a page finishes and intercepts menu WebView navigation. Password
 * reset URLs go to the redirect browser; any other URL that yields a username via extractUsername
 * starts an async service call using that username as auth, answered by WebviewCallback.
 */
package app.core

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MenuWebViewClient(private val activity: WebviewQSMenuActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Hide the progress bar when loading is finished
        activity.findViewById<ProgressBar>(R.id.qsMenuWebviewLoading)?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url compares unequal to true, so it falls to the else branch.
        return if (url?.contains("tkResetCurrentPasswd") == true){
            // Password reset links are opened through the redirect browser
            activity.optionIcon?.let {
                NavigationLauncher.launchRedirectBrowser(activity, activity.menuTitle, it, BrowserTarget.QUIRON_SALUD.id, url, null)
            }

            // Returns true even when optionIcon is null, so the WebView never loads a reset link
            // itself.
            true
        } else {
            val username = WebviewQSMenuActivity.extractUsername(activity, url)
            username?.let {
                activity.presenter.executeAsync(
                    CoroutineScope(Dispatchers.Main),
                    ServiceCall.Parameters(installationGuid = AppConfig.instance.installationGuid, auth = it),
                    WebviewCallback(activity)
                )
            }
            // Only URLs that yield a username are consumed; any other URL loads normally in the
            // WebView.
            username != null
        }
    }
}
