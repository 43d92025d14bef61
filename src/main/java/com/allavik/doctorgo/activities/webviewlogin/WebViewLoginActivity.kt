/*
 * Shows a sign-up or unsubscribe web page in a WebView and turns the page's messages into app
 * actions. onCreate reads the URL type and encryption extras, sets up the WebView and its
 * JavaScript bridge, and then asks the view model for an auth token. When AuthSuccess is observed,
 * loadUrl records the page origin and loads the page. WebClient tracks the current URL and injects
 * a DOM listener after the first page finishes. JSBridge forwards only messages whose current
 * origin matches the recorded one, and from there events go to logout or to the view model, whose
 * states drive analytics, retries and navigation.
 */
package com.allavik.doctorgo.activities.webviewlogin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.core.net.toUri
import app.core.AnalyticsEvent
import app.core.AnalyticsEventType
import app.core.AnalyticsTracker
import app.core.AppConfig
import app.core.BaseActivity3
import com.facebook.appevents.AppEventsLogger
import app.core.Coroutines
import app.core.DeepLinkNavigator
import app.core.Encryption
import app.core.NavigationLauncher
import app.core.ParamType
import app.core.StringParam
import app.core.TitleBarConfig
import app.core.TrackingCategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.allavik.doctorgo.helpers.DeepLinkHelper
import com.seldano.chat.SeldaNoClient
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingLoginRegisterInfo
import com.yoigo.doctorgo.R

class WebViewLoginActivity : BaseActivity3(), DeepLinkNavigator {

    /**
     * Shared by JSBridge to parse each page message into a WebLoginEvent.
     */
    private val gson = Gson()

    private val viewLoginViewModel: WebViewLoginViewModel by viewModels { WebViewLoginViewModelFactory() }

    /**
     * Both are set once in onCreate from the intent extras, and loadUrl reads them to build the
     * page URL.
     */
    private var urlType: UrlType? = null
    private var encryption: String? = null

    /**
     * This is the origin of the URL last given to loadUrl, and JSBridge drops messages from any
     * other origin. It is Volatile because JavascriptInterface methods run on a WebView background
     * thread, while loadUrl writes the value on the main thread.
     */
    @Volatile
    private var allowedOrigin: String? = null

    /**
     * Written by WebClient on history updates and read by the bridge thread, so it is Volatile for
     * the same reason as allowedOrigin.
     */
    @Volatile
    private var currentUrl: String? = null

    init {
        // Set in the initializer so the flag is already in place before any lifecycle callback of
        // the base class runs.
        manageConnection = true
    }

    private fun goToHomeScreen() {
        NavigationLauncher.launchInitialScreen(this)
    }

    override fun navigateToProperScreen(
        option: DeepLinkHelper.DeepLinkOption,
        extraInfo: String?,
        extraInfo2: String?
    ) {
        NavigationLauncher.launchInitialScreenFromDeepLink(this, option, extraInfo, extraInfo2)
    }

    private fun initObserver() {
        // The observer is bound to this activity's lifecycle and handles each WebLoginState
        // variant.
        viewLoginViewModel.webLoginState.observe(this) {
            when (it) {
                is WebLoginState.Success -> {
                    AppEventsLogger.newLogger(
                        this,
                    )
                        .logEvent(
                            AnalyticsEventType.CUSTOM_REGISTER_EVENT.value,
                            Bundle().apply {
                                // The user hash is read from the primary store, and the fallback
                                // store is used only when that returns null.
                                Coroutines.putParam(
                                    this,
                                    StringParam(
                                        ParamType.USER_HASH,
                                        Coroutines.loadValue(
                                            AppConfig.Shared.context,
                                            "hash",
                                        ) ?: Coroutines.loadFallbackValue(
                                            AppConfig.Shared.context,
                                            "hash",
                                        ),
                                    ),
                                )
                                Coroutines.putParam(
                                    this,
                                    StringParam(
                                        ParamType.OS_NAME,
                                        ParamType.OS_NAME.value,
                                    ),
                                )
                            },
                        )

                    // The flag makes the tracker's Login event fire only on the first successful
                    // login, until the global preferences are cleared.
                    if (!applicationContext.getSharedPreferences("global", 0)
                            .getBoolean("firstLoginEMMA", false)
                    ) {
                        applicationContext.getSharedPreferences("global", 0).edit()
                            .let { preferences ->
                                preferences.putBoolean("firstLoginEMMA", true)
                                // commit writes synchronously, so the flag is stored before the
                                // tracking call below.
                                preferences.commit()
                            }

                        AnalyticsTracker.emma.track(
                            TrackingCategory.EMMATRACK,
                            TrackingEvent.Login,
                            TrackingLoginRegisterInfo(
                                AppConfig.Shared.getUserIdentifier(),
                                AppConfig.Shared.getEmail(),
                                applicationContext
                            )
                        )
                    }
                    setFirebaseLoginEvent()
                    // A null or empty action goes to the initial screen, and anything else is
                    // treated as a deep link URI.
                    if ((it as WebLoginState.Success).action.isNullOrEmpty()) {
                        goToHomeScreen()
                    } else {
                        manageDeepLinks(it.action!!)
                    }
                }

                is WebLoginState.Error ->
                    Coroutines.logEvent(
                        FirebaseAnalytics.getInstance(this),
                        AnalyticsEvent.MEETING_DOCTORS_CLIENT_AUTH_ERROR
                    )

                is WebLoginState.FBEvents -> {
                    val bundle = Bundle()
                    // Every parameter is copied as a string extra under its own key.
                    it.params.forEach { (k, v) ->
                        bundle.putString(k, v)
                    }
                    FirebaseAnalytics.getInstance(this)
                        .logEvent(it.eventName, bundle)
                }

                is WebLoginState.AuthSuccess -> {
                    findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    // The token becomes part of the page URL that loadUrl builds.
                    loadUrl(it.token)
                }

                is WebLoginState.AuthError -> {
                    findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    // Online, a titled generic error is shown; offline, the API error message is
                    // shown. Both retry buttons call getWebViewAuth again, which restarts the
                    // token request.
                    if (Coroutines.isNetworkAvailable(this)) {
                        Coroutines.showAlert(this,
                            "Ha ocurrido un error",
                            "Estamos intentando arreglarlo. Vuelve a intentarlo en un momento",
                            R.string.alert_error_api_retry_button) {
                            viewLoginViewModel.getWebViewAuth()
                        }
                    } else {
                        Coroutines.showAlert(
                            this,
                            null,
                            getString(R.string.alert_error_api_message),
                            R.string.alert_error_api_retry_button,
                        ) {
                            viewLoginViewModel.getWebViewAuth()
                        }
                    }
                }

                is WebLoginState.Loading -> {
                    findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra must be a UrlType name, as written by getInstance; a missing extra becomes the
        // text "null" through the template.
        urlType = UrlType.valueOf("${intent?.getStringExtra(URL_TYPE_KEY)}")
        encryption = intent?.getStringExtra(ENCRYPTION_KEY)

        // Only the unsubscribe flow gets its own title bar and turns off the close toast.
        if (urlType == UrlType.UNSUBSCRIBE) {
            displayCloseToast = false
            setTitleBar(
                TitleBarConfig(
                    this,
                    getString(R.string.menu_launch_unsubscribe),
                    R.drawable.ic_profile_unsubscribe,
                    null,
                    null
                )
            )
        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_webview_login)

        // The observer is registered before getWebViewAuth runs at the end of onCreate.
        initObserver()

        // JavaScript must be enabled for the injected listener and the bridge to work.
        findViewById<WebView>(R.id.webViewLogin).settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        findViewById<WebView>(R.id.webViewLogin).isVerticalScrollBarEnabled = true
        // WebClient hides pbLoading whenever a page finishes loading.
        findViewById<WebView>(R.id.webViewLogin)?.webViewClient = WebClient(findViewById(R.id.pbLoading))
        // This name must match the object that the loadScript JavaScript calls.
        findViewById<WebView>(R.id.webViewLogin)
            ?.addJavascriptInterface(JSBridge(), "SeldaNoAndroidCommunicator")

        // The view model gets its context before the auth request starts.
        viewLoginViewModel.context = this
        viewLoginViewModel.getWebViewAuth()
    }

    private fun loadUrl(token: String) {
        // Only SIGN_UP and UNSUBSCRIBE produce a URL, and any other type returns without loading
        // anything. SIGN_UP appends the token as a path segment. UNSUBSCRIBE puts the token in the
        // path and encryption in the query.
        val url = when (urlType) {
            UrlType.SIGN_UP -> Coroutines.clientConfig(this).signup_url+"/$token"
            UrlType.UNSUBSCRIBE -> "https://app.example/webviews/unsubscribe/$token?token=${encryption}"
            else -> null
        } ?: return
        // The origin is recorded before loading starts, so even the first message is checked
        // against it.
        allowedOrigin = originOf(url)
        findViewById<WebView>(R.id.webViewLogin).loadUrl(url)
    }

    private fun originOf(url: String?): String? {
        val uri = url?.toUri() ?: return null
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase() ?: return null
        return "$scheme://$host:${uri.port}"
    }

    private fun manageDeepLinks(deepLinks: String) {
        val uri = deepLinks.toUri()
        val deepLinkHelper = DeepLinkHelper(this)

        // If the action URI has no host, the method returns without navigating.
        val host = Coroutines.resolveDeepLinkHost(uri, this, uri.host ?: return)

        // The link is dispatched only when isEmmaEnabled is true and the helper accepts it as an
        // app link; otherwise the user goes to the initial screen.
        if (AppConfig.Shared.isEmmaEnabled() &&
            deepLinkHelper.isAppLink(
                applicationContext, uri, host
            )
        ) {
            deepLinkHelper.dispatch(uri)
            return
        } else {
            goToHomeScreen()
        }
    }

    private fun setFirebaseLoginEvent(){
        // The analytics user id is set to a hash of the identifier bytes before the LOGIN event is
        // logged.
        FirebaseAnalytics.getInstance(this).setUserId(Encryption.hash(AppConfig.Shared.getUserIdentifier().toByteArray()))
        FirebaseAnalytics.getInstance(this)
            .logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }



    /**
     * Nothing happens if SeldaNoClient.instance is null. On a successful reset, the stored
     * userData is removed and all global preferences are cleared, including the firstLoginEMMA
     * flag, before the app is reset.
     */
    fun logout() {
        SeldaNoClient.instance?.resetData(object : SeldaNoClient.DataResetListener {
            override fun dataResetSuccessFul() {
                applicationContext.getSharedPreferences("doctorgo_userData", Context.MODE_PRIVATE)
                    .edit().remove("userData").commit()
                applicationContext.getSharedPreferences("global", Context.MODE_PRIVATE)
                    .edit()?.apply {
                        clear()
                        commit()
                    }
                NavigationLauncher.resetApp(this@WebViewLoginActivity.applicationContext)
            }

            fun dataResetError(exception: Exception?) {}
        })
    }


    override fun onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when that
        // history is empty.
        if (findViewById<WebView>(R.id.webViewLogin).canGoBack()) {
            findViewById<WebView>(R.id.webViewLogin).goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class JSBridge {
        @JavascriptInterface
        fun postMessage(json: String) {
            // Messages are rejected when the current URL has no scheme or host, or when it differs
            // in origin from allowedOrigin, for example after navigating to another site.
            val origin = originOf(currentUrl) ?: return
            if (origin != allowedOrigin) return
            // Parsing happens on the bridge thread, and the raw JSON is passed along as well.
            val event = gson.fromJson(json, WebLoginEvent::class.java)
            // The view model's states are LiveData values, which are set on the main thread.
            runOnUiThread { processEvent(event, json) }
        }
    }

    /**
     * LOGOUT is handled here, and every other action goes to the view model together with the raw
     * JSON.
     */
    fun processEvent(webLoginEvent: WebLoginEvent, json: String) {
        when (webLoginEvent.action) {
            "LOGOUT" -> {
                logout()
            }

            else -> {
                viewLoginViewModel.processEvent(webLoginEvent, json)
            }
        }
    }

    inner class WebClient(var progressBar: ProgressBar) : WebViewClient() {
        /**
         * This makes loadScript run once per WebClient, on the first onPageFinished.
         */
        private var isFirstLoaded: Boolean = false

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            // Keeps currentUrl in step with each navigation, which the bridge's origin check
            // reads.
            currentUrl = url
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The progress bar is hidden on every finished page, not only the first one.
            progressBar.visibility = View.GONE

            if (!isFirstLoaded) {
                isFirstLoaded = true
                loadScript()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            error.description.toString()
        }

        // Forwards the page's 'seldaNo' DOM events to the JS bridge.
        private fun loadScript() {
            // The javascript: URL runs the script in the loaded document. It serializes each
            // event's detail to JSON, and postMessage parses that back into a WebLoginEvent.
            findViewById<WebView>(R.id.webViewLogin)?.loadUrl(
                """javascript:
                        document.addEventListener('seldaNo', function(e) {
                            SeldaNoAndroidCommunicator.postMessage(JSON.stringify(e.detail));
                        })
                    """
            )
        }
    }

    companion object {
        const val URL_TYPE_KEY = "urlType"
        const val ENCRYPTION_KEY = "encryption"

        /**
         * Stores the enum name for valueOf in onCreate, and encryption may be null.
         */
        fun getInstance(context: Context, urlType: UrlType, encryption: String?): Intent {
            val intent = Intent(context, WebViewLoginActivity::class.java)
            intent.putExtra(URL_TYPE_KEY, urlType.name)
            intent.putExtra(ENCRYPTION_KEY, encryption)
            return intent
        }
    }

}
