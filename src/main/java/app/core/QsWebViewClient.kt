/*
 * Watches the portal page's navigations for a user token and starts the user-access call with it.
 * The result then goes to WebviewQSActivity's registration or refusal handling.
 */
package app.core

import android.webkit.WebView
import android.webkit.WebViewClient
import com.allavik.doctorgo.activities.webviewqs.WebviewQSActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The portal login's client: the page hands back the user as "?usuario=<auth token>", which goes to
 * the user-access call; success goes on to the session and chat login, refusals to the alert screen.
 */
class QsWebViewClient(private val activity: WebviewQSActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val username = WebviewQSActivity.extractUsername(activity, url)
        username?.let {
            // The result callback runs on the main dispatcher, so it may touch the activity's
            // views.
            activity.presenter.executeAsync(
                CoroutineScope(Dispatchers.Main),
                ServiceCall.Parameters(installationGuid = AppConfig.instance.installationGuid, auth = it)
            ) { result ->
                when (result) {
                    is EligibilityResult.EligibilitySuccess -> WebviewQSActivity.registerCallback(activity)
                    is EligibilityResult.EligibilityFailure -> WebviewQSActivity.handleUnsubscribe(activity, result.exception)
                }
            }
        }
        // Returning true stops the WebView from loading a URL that carried a token; every other
        // URL loads normally.
        return username != null
    }
}
