/*
 * Shows a menu option's web page in a WebView under a title bar. The page is chosen by matching
 * the integer "webviewUrl" extra against MenuTarget values, and the title and icon come from the
 * other extras. loadMenuUrl builds the request, adding CallBackUrl for every target except
 * TestCovidFree and a Bearer header when an auth token is stored. onCreate calls it once, and
 * authenticate calls it again after SeldaNoClient authentication succeeds via registerCallback.
 * Back presses move through the WebView's history before leaving the activity, and
 * handleUnsubscribe maps the two unsubscribe exceptions to their alert screens.
 */
package com.allavik.doctorgo.activities.webviewqs

import app.core.AlertType
import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.Coroutines
import app.core.MenuTarget
import app.core.MenuWebViewClient
import app.core.NavigationLauncher
import app.core.R_id
import app.core.ServiceCall
import app.core.TitleBarActivity
import app.core.TitleBarConfig
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.net.model.UnsubscribeException
import com.seldano.chat.SeldaNoClient
import com.yoigo.doctorgo.R

class WebviewQSMenuActivity : TitleBarActivity() {
    lateinit var presenter: ServiceCall
    var selectedMenu: MenuTarget? = null
    var menuTitle: String? = null
    var optionIcon: Int? = null

    init {
        manageConnection = true
    }

    /**
     * The default back action runs only when the WebView is missing or has no earlier page.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView?>(R_id.qsMenuWebview)
        if (webView != null && webView.canGoBack()) {
            findViewById<WebView?>(R_id.qsMenuWebview)?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayCloseToast = false
        intent?.extras?.let {
            if (it.containsKey("webviewUrl")) {
                val value = intent.getIntExtra("webviewUrl", -1)
                // Matched on value, not id, so selectedMenu is null when no MenuTarget has that
                // value.
                selectedMenu = MenuTarget.values().firstOrNull { item -> item.value == value }
            } else finish()

            menuTitle = intent.getStringExtra("title") ?: ""
            // Bundle.getInt returns 0 when the key is absent, so optionIcon becomes 0 rather than
            // null.
            optionIcon = it.getInt("optionIcon")
            setTitleBar(TitleBarConfig(this, title = menuTitle, titleIcon = optionIcon))
        }

        if (intent?.extras == null) finish()
        setContentView(R.layout.activity_webview_qs_menu)
        // Allow inspecting the WebView from devtools in debuggable builds
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        selectedMenu?.let { menu ->
            findViewById<WebView?>(R_id.qsMenuWebview)?.let { webView ->
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = MenuWebViewClient(this)
                // JavaScript and the client are set up before the first load, so they apply to it.
                loadMenuUrl(menu)
            }
        }
        // presenter is lateinit, and reading it before this line throws
        // UninitializedPropertyAccessException.
        presenter = ServiceCall(AppConfig.instance)
    }

    override fun reloadWebviewAfterLoseConnection() {
        super.reloadWebviewAfterLoseConnection()
        findViewById<WebView?>(R_id.qsMenuWebview)?.let {
            it.reload()
        }
    }

    fun loadMenuUrl(menu: MenuTarget) {
        val extraHeaders = hashMapOf<String, String>()
        var uri = Uri.parse(menu.url).buildUpon().build()
        // For example, TestCovidFree loads menu.url unchanged, while any other target gets
        // CallBackUrl appended to its existing query.
        if (menu != MenuTarget.TestCovidFree) {
            uri = uri.buildUpon().appendQueryParameter("CallBackUrl", "https://www.seldano.com").build()
        }

        // The token is read on each call, so the header reflects AppConfig at that moment, which
        // includes the reload made after authentication.
        AppConfig.instance.userAccess?.quironAuthToken?.also {
            extraHeaders["Authorization"] = "Bearer $it"
        }
        // If the WebView is not found, the built request is dropped.
        findViewById<WebView?>(R_id.qsMenuWebview)?.let {
            it.loadUrl(uri.toString(), extraHeaders)
        }
    }

    companion object {
        @JvmStatic public fun registerCallback(activity: WebviewQSMenuActivity) {
            AppConfig.instance.loadUserData { medAuthToken, error, response ->
                authenticate(activity, medAuthToken, error, response)
            }
        }

        /**
         * Works the same way as in the other activity: the text after the first "?usuario=" is
         * returned, or null if the marker or the url is missing.
         */
        @JvmStatic public fun extractUsername(activity: WebviewQSMenuActivity, url: String?) : String? {
            return url?.let { text ->
                text.split("?usuario=").let { items ->
                    if (items.count() > 1) items[1] else null
                }
            }
        }

        /**
         * Only AppConfig.instance.userIdentifier is used, and the three callback values are not
         * read. A null SeldaNoClient.instance means no callback runs.
         */
        @JvmStatic public fun authenticate(activity: WebviewQSMenuActivity, medAuthToken: Exception?, error: Int, response: Any?) {
            SeldaNoClient.instance?.authenticate(AppConfig.instance.userIdentifier, object : SeldaNoClient.AuthenticationCallback {
                override fun onAuthenticated() {
                    // On success the current menu page is reloaded in place instead of navigating
                    // away, and if selectedMenu is null nothing happens.
                    activity.selectedMenu?.let { menu ->
                        activity.loadMenuUrl(menu)
                    }
                }

                override fun onAuthenticationError(ex: Throwable) {
                    // The auth error is logged before the alert is shown.
                    Coroutines.logEvent(FirebaseAnalytics.getInstance(activity), AnalyticsEvent.MEETING_DOCTORS_CLIENT_AUTH_ERROR)
                    activity.showAlertErrorMessage()
                }
            })
        }

        @JvmStatic public fun handleUnsubscribe(activity: WebviewQSMenuActivity, exception: Exception) {
            // Exceptions other than the two unsubscribe types are ignored.
            when (exception) {
                is UnsubscribeException.PrimaryUserUnsubscribed -> {
                    NavigationLauncher.launchQuironDigitalAlert(activity, AlertType.PRIMARY_USER.code)
                }
                is UnsubscribeException.SecondaryUserUnsubcribed -> {
                    NavigationLauncher.launchQuironDigitalAlert(activity, AlertType.SECONDARY_USER.code)
                }
            }
        }
    }
}
