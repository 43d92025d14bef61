/*
 * Opens one of the DoctorGoUrl pages in a WebView, chosen by the integer "webviewUrl" extra, and
 * handles what follows a login. onCreate matches the extra against each DoctorGoUrl id and adds
 * the CallBackUrl and clientID query parameters. For Login it also sends the stored auth token as
 * a Bearer header. The companion functions take the activity as an argument. registerCallback
 * loads user data and passes the result to authenticate, which signs the user into SeldaNoClient,
 * records the login in analytics and then launches the initial screen. handleUnsubscribe turns the
 * two unsubscribe exceptions into their alert screens.
 */
package com.allavik.doctorgo.activities.webviewqs

import app.core.AlertType
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import app.core.AppConfig
import app.core.Coroutines
import app.core.DoctorGoUrl
import app.core.Encryption
import app.core.NavigationLauncher
import app.core.QsWebViewClient
import app.core.R_id
import app.core.ServiceCall
import app.core.TrackingCategory
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.net.model.UnsubscribeException
import com.seldano.chat.SeldaNoClient
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingLoginRegisterInfo
import com.yoigo.doctorgo.R

class WebviewQSActivity : NavigationLauncher() {
    lateinit var presenter: ServiceCall
    /**
     * Stays null when no DoctorGoUrl has the given id, and then nothing is loaded.
     */
    var selectedType: DoctorGoUrl? = null
    /**
     * Set at construction, so the flag already holds before any lifecycle callback runs.
     */
    init {
        manageConnection = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_qs)
        displayCloseToast = false
        presenter = ServiceCall(AppConfig.instance)
        if (intent?.extras?.containsKey("webviewUrl") == true) {
            // getIntExtra returns -1 if the stored value is not an Int, so selectedType then
            // matches only an entry whose id is -1.
            val value = intent.getIntExtra("webviewUrl", -1)
            // Allow inspecting the WebView from devtools in debuggable builds
            if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            // If several entries share an id, firstOrNull picks the earliest declared one.
            selectedType = DoctorGoUrl.values().firstOrNull { item -> item.id == value }
            selectedType?.let { type ->
                findViewById<WebView?>(R_id.qsWebview)?.let { webView ->
                    webView.settings.javaScriptEnabled = true
                    webView.webViewClient = QsWebViewClient(this)
                    // appendQueryParameter encodes each value and keeps any query already present
                    // in type.url, adding CallBackUrl first and then clientID.
                    val uri = Uri.parse(type.url).buildUpon().appendQueryParameter("CallBackUrl", "https://www.seldano.com").appendQueryParameter("clientID", getString(R.string.quiron_client_id)).build()
                    val extraHeaders = hashMapOf<String, String>().apply {
                        // Used as an expression, this when needs a branch for each DoctorGoUrl
                        // value, so any new value must be given a token rule here.
                        val token = when (type) {
                            DoctorGoUrl.Login -> AppConfig.instance.userAccess?.quironAuthToken
                            DoctorGoUrl.PreLogin -> null
                        }
                        // With no token (PreLogin, or no userAccess or token stored), the map
                        // stays empty and the page loads without an Authorization header.
                        token?.also {
                            put("Authorization", "Bearer $it")
                        }
                    }
                    webView.loadUrl(uri.toString(), extraHeaders)
                }
            }
        } else finish()
    }

    override fun reloadWebviewAfterLoseConnection() {
        super.reloadWebviewAfterLoseConnection()
        findViewById<WebView?>(R_id.qsWebview)?.let {
            it.reload()
        }
    }

    companion object {
        /**
         * Sets the analytics user id to a hash of the identifier's bytes rather than the
         * identifier itself, then logs LOGIN with no parameters.
         */
        @JvmStatic public fun trackLogin(activity: WebviewQSActivity) {
            FirebaseAnalytics.getInstance(activity).setUserId(Encryption.hash(AppConfig.instance.userIdentifier.toByteArray()))
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.LOGIN, null)
        }

        @JvmStatic public fun registerCallback(activity: WebviewQSActivity) {
            AppConfig.instance.loadUserData { medAuthToken, error, response ->
                authenticate(activity, medAuthToken, error, response)
            }
        }

        /**
         * Splits on the literal "?usuario=" and returns the piece after its first occurrence, for
         * example "a?usuario=bob&x=1" gives "bob&x=1" and "a?usuario=x?usuario=y" gives "x". A
         * null url or a url without the marker gives null.
         */
        @JvmStatic public fun extractUsername(activity: WebviewQSActivity, url: String?) : String? {
            return url?.let { text ->
                text.split("?usuario=").let { items ->
                    if (items.count() > 1) items[1] else null
                }
            }
        }

        /**
         * The three callback arguments are not read. Authentication always uses
         * AppConfig.instance.userIdentifier.
         */
        @JvmStatic public fun authenticate(activity: WebviewQSActivity, medAuthToken: Exception?, error: Int, response: Any?) {
            // If SeldaNoClient.instance is null, nothing runs and neither callback fires.
            SeldaNoClient.instance?.authenticate(AppConfig.instance.userIdentifier, object : SeldaNoClient.AuthenticationCallback {
                override fun onAuthenticated() {

                    AnalyticsTracker.trackEvent(TrackingCategory.EMMATRACK, TrackingEvent.Login, TrackingLoginRegisterInfo(
                            AppConfig.instance.userIdentifier,
                            AppConfig.instance.email,
                            activity.applicationContext))

                    // Runs only after the tracking event is sent, so the analytics user id is set
                    // before the initial screen is launched.
                    trackLogin(activity)
                    NavigationLauncher.launchInitialScreen(activity)
                }

                override fun onAuthenticationError(ex: Throwable) {
                    // The error is logged before the alert is shown, and the user stays on the
                    // current page.
                    Coroutines.logEvent(FirebaseAnalytics.getInstance(activity), AnalyticsEvent.MEETING_DOCTORS_CLIENT_AUTH_ERROR)
                    activity.showAlertErrorMessage()
                }
            })
        }

        @JvmStatic public fun handleUnsubscribe(activity: WebviewQSActivity, exception: Exception) {
            // Any other exception falls through this when with no effect.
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
