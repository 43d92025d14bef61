/*
 * Hosts a WebView that opens a video page whose URL comes from the launching intent, under a title
 * bar built from the intent extras. Each resume logs an analytics event and applies a locale from
 * resources to the application configuration and to stored preferences. The WebView is wired up
 * only on the first resume. A chrome helper reports fullscreen changes, which switch orientation,
 * title bar visibility and the keep-screen-on flag together. Back presses are sent through a
 * main-looper Handler to step back in page history, and downloads go to the system
 * DownloadManager.
 */
package com.allavik.doctorgo.activities.videowebview

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.LocaleHelper
import app.core.VideoWebFragment.ProgressWebViewClient
import app.core.TitleBarActivity
import app.core.TitleBarConfig
import app.core.VideoWebViewHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.views.webview.VideoEnabledWebView
import com.yoigo.doctorgo.R
import java.util.Locale

class VideoWebViewActivity : TitleBarActivity() {

    companion object {
        /**
         * Takes over only the key-up of BACK, and only while the WebView has history. The matching
         * key-down and every other key return false, so normal handling gets them. Posting message
         * 1 leaves the actual goBack to backHandler.
         */
        private fun handleBackKey(activity: VideoWebViewActivity, view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && activity.webView?.canGoBack() == true) {
                activity.backHandler.sendEmptyMessage(1)
                return true
            }
            return false
        }

        private fun startDownload(activity: VideoWebViewActivity, url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                allowScanningByMediaScanner()
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.split("/").last())
            }
            val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        }

        // Keeps the screen on while a video plays in fullscreen
        private fun setFullscreen(activity: VideoWebViewActivity, fullscreen: Boolean) {
            if (fullscreen) {
                // Flags are combined bitwise, so other window flags stay as they were. Entering
                // fullscreen also forces landscape and hides the title bar.
                activity.window?.attributes = activity.window.attributes.apply {
                    flags = flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                }
                activity.setPortraitLayout(false)
            } else {
                activity.window?.attributes = activity.window.attributes.apply {
                    flags = flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                }
                activity.setPortraitLayout(true)
            }
        }
    }

    /**
     * Filled from extras in onCreate. When the key is present but its value is null, this becomes
     * "". When the key is absent, it stays null and loadUrl later receives "".
     */
    var videoUrl: String? = null
    /**
     * Null until the first onResume. Once set, it also marks that WebView setup is done.
     */
    var webView: VideoEnabledWebView? = null
    var chromeClient: VideoWebViewHelper? = null

    @SuppressLint("SourceLockedOrientationActivity")
    fun setPortraitLayout(portrait: Boolean) {
        // The content padding is changed only in the landscape branch, where a top offset is added
        // while the title bar is gone.
        val content: View? = findViewById(R.id.activity_content)
        if (portrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Both the titleBar config and the title_bar view in the layout are toggled, so they
            // always change together.
            titleBar.visibility = View.VISIBLE
            findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
        } else if (!portrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            content?.setPadding(
                0,
                resources.getDimensionPixelOffset(R.dimen.title_bar_hidden_height),
                0,
                0
            )
            titleBar.visibility = View.GONE
            findViewById<View>(R.id.title_bar).visibility = View.GONE
        }
    }

    @SuppressLint("HandlerLeak")
    private val backHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                webView?.goBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        displayCloseToast = false
        // Get extras
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("VIDEO_WEBVIEW_URL")) {
                videoUrl = extras.getString("VIDEO_WEBVIEW_URL") ?: ""
            }
            // optionName is null when the key is missing and "" when it holds null. optionIcon
            // defaults to 0. titleBar is replaced only when the intent has extras.
            val optionName = if (extras.containsKey("optionName")) extras.getString("optionName") ?: "" else null
            val optionIcon = if (extras.containsKey("optionIcon")) extras.getInt("optionIcon") else 0
            titleBar = TitleBarConfig(this, optionName, optionIcon, null, null)
        }

        setContentView(R.layout.video_enabled_webview_fragment)
    }

    override fun onResume() {
        super.onResume()
        var logEvent = FirebaseAnalytics.getInstance(this)
        var params: Bundle? = null
        logEvent.logEvent("browser_view", params)

        // Picks the forced language when enable_locale_forced is true, otherwise the locale
        // string. The one-argument Locale constructor sets no country, so the stored country comes
        // only from that string's parsing.
        val locale = if (resources.getBoolean(R.bool.enable_locale_forced)) Locale(getString(R.string.locale_force_language)) else Locale(getString(R.string.locale))
        val localeDetails = applicationContext.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)

        // Saved in the preferences file named after LocaleHelper's class name, under fixed keys
        // for language and country.
        localeDetails.edit()
            .putString("Locale.Helper.Selected.Language", locale.language)
            .putString("Locale.Helper.Selected.Country", locale.country)
            .apply()

        // Both branches set the JVM default locale and update the application resources. API 24
        // and above uses setLocale, while older versions assign the deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.setDefault(locale)
            val configuration = applicationContext.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            applicationContext.resources.updateConfiguration(configuration, applicationContext.resources.displayMetrics)
        } else {
            Locale.setDefault(locale)
            val resources = applicationContext.resources
            val configuration = resources.configuration
            configuration.locale = locale
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }


        // This setup runs on the first resume only, so the chrome client and the loaded page
        // are kept across later resumes.
        if (webView != null) return
        // Later resumes return above, so the page, its history and the chrome client survive pause
        // and resume.
        webView = findViewById(R.id.webviewVideo)

        // Initialize the chrome client and set event handlers
        val view: View = layoutInflater.inflate(R.layout.view_loading_video, null)
        val nonVideoLayout: ConstraintLayout? = findViewById(R.id.videoWebviewNonVideoContainer)
        val videoLayout: ConstraintLayout? = findViewById(R.id.videoWebviewVideoContainer)
        chromeClient = VideoWebViewHelper(nonVideoLayout, videoLayout, view, webView)
        chromeClient?.setOnFullscreenChangeListener { fullscreen ->
            setFullscreen(this, fullscreen)
        }

        // JavaScript and DOM storage are enabled so the page's player scripts can run. Wide
        // viewport plus overview mode fit the page to the screen width.
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true
        webView?.setWebChromeClient(chromeClient)
        webView?.setWebViewClient(ProgressWebViewClient(findViewById<ProgressBar>(R.id.loading)))
        webView?.setOnKeyListener { v, keyCode, event: KeyEvent? -> handleBackKey(this, v, keyCode, event) }
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength -> startDownload(this, url, userAgent, contentDisposition, mimeType, contentLength) }

        // Falls back to "" when no URL was supplied.
        webView?.loadUrl(videoUrl ?: "")
    }
}
