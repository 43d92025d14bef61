/*
 * Shows a web page in a video-capable WebView, loading the URL passed in the "url" argument. When
 * the view is created, it logs an analytics event, then saves and applies either the forced or the
 * default locale from resources. Next it builds a VideoWebViewHelper whose fullscreen callback
 * toggles keep-screen-on, orientation and the HomeActivity title bar, and then it configures the
 * WebView and loads the URL. webView and the helper must be assigned before initVideoWebView runs,
 * because that method installs the helper as chrome client and reads settings through webView.
 * Back key presses go through a main-looper Handler to move back in page history.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.activities.HomeActivity
import com.allavik.doctorgo.views.webview.VideoEnabledWebView
import com.yoigo.doctorgo.R
import java.util.Locale

class VideoWebFragment : Fragment() {
    /**
     * Read once in onCreate; stays null when no arguments or no "url" entry were supplied.
     */
    private var url: String? = null
    private var webView: VideoEnabledWebView? = null
    /**
     * Serves as the WebView's chrome client and reports fullscreen changes back to setFullscreen.
     */
    private var videoWebViewHelper: VideoWebViewHelper? = null

    // Goes back in the web view when the back key listener sends message 1
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                webView?.goBack()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.video_enabled_webview_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("browser_view", null)

        val isLocaleForced = resources.getBoolean(R.bool.enable_locale_forced)
        val language = if (isLocaleForced) {
            getString(R.string.locale_force_language)
        } else {
            getString(R.string.locale)
        }
        // Only a language is passed in, so the saved country is whatever this Locale reports for
        // it.
        val locale = Locale(language)
        activity?.let {  activity ->
            val context = activity.applicationContext
            // Persists the chosen language and country in a private preferences file named after
            // LocaleHelper; apply() writes in the background.
            context.getSharedPreferences(LocaleHelper::class.java.getName(), Context.MODE_PRIVATE)
                .edit()
                .putString("Locale.Helper.Selected.Language", locale.language)
                .putString("Locale.Helper.Selected.Country", locale.country)
                .apply()
            // Both branches set the process default locale and push the changed configuration
            // back into the resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale.setDefault(locale)
                val config = context.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                // Updating the application context's resources changes the configuration app-wide,
                // not just for this fragment.
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
            } else {
                Locale.setDefault(locale)
                val resources = context.resources
                val config = resources.configuration
                config.locale = locale
                config.setLayoutDirection(locale)
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
        // Later uses all go through safe calls, so a missing view leaves the page unconfigured
        // instead of crashing here.
        webView = view.findViewById(R.id.webviewVideo)

        // Takes the non-video container, the video container, a loading view inflated without a
        // parent, and the web view.
        videoWebViewHelper = VideoWebViewHelper(requireView().findViewById(R.id.videoWebviewNonVideoContainer),
                    requireView().findViewById(R.id.videoWebviewVideoContainer),
                    layoutInflater.inflate(R.layout.view_loading_video, null),
                    webView).apply {
            // Fullscreen true leads to keep-screen-on, a hidden title bar and landscape; false
            // reverses all three.
            this.setOnFullscreenChangeListener {
                setFullscreen(it)
            }
        }
        initVideoWebView(view)
        executeOnWebViewReady()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initVideoWebView(view: View) {
        val settings = webView?.settings
        // JavaScript and DOM storage are enabled, and the wide viewport with overview mode zooms
        // the page out to fit the screen width.
        settings?.domStorageEnabled = true
        settings?.javaScriptEnabled = true
        settings?.loadWithOverviewMode = true
        settings?.useWideViewPort = true
        webView?.setWebChromeClient(videoWebViewHelper)
        webView?.setWebViewClient(ProgressWebViewClient(view.findViewById(R.id.loading)))
        // Only the key-up of Back with history is consumed; the key-down, or Back with no history,
        // returns false and reaches other handlers.
        webView?.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // Detect the Back button
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP && webView?.canGoBack() == true) {
                    // The navigation is posted to the main-looper handler as message 1 instead of
                    // calling goBack directly.
                    handler.sendEmptyMessage(1)
                    return@OnKeyListener true
                }
            }
            false
        })
    }

    private fun executeOnWebViewReady() {
        webView?.loadUrl(url)
    }

    /**
     * Modify activity window and action bar appearance and lock the rotation
     */
    private fun setFullscreen(video: Boolean) {
        if (video) {
            val params = requireActivity().window.attributes
            // Sets FLAG_KEEP_SCREEN_ON with a bitwise or, leaving the other window flags as they
            // were.
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            val window = requireActivity().window
            window?.attributes = params
            // updateScreenMode takes title-bar visibility, so entering video passes false.
            updateScreenMode(false)
        } else {
            val params = requireActivity().window.attributes
            // Clears only the keep-screen-on bit by and-ing with its inverted mask.
            params.flags = params.flags and (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv())
            requireActivity().window?.attributes = params
            updateScreenMode(true)
        }
    }

    private fun updateScreenMode(visible: Boolean) {
        if (visible) {
            // Orientation and title bar change only when the host is a HomeActivity; any other
            // host is left untouched.
            if (requireActivity() is HomeActivity) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                (requireActivity() as HomeActivity).setTitleBarVisible(true)
            }
        } else if (!visible) {
            // The title bar is hidden before switching to landscape, the reverse of the order used
            // when restoring portrait.
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setTitleBarVisible(false)
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    /**
     * Apart from pass-through callbacks, its only added behaviour is the URL routing in
     * shouldOverrideUrlLoading.
     */
    class ProgressWebViewClient(bar: ProgressBar?) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            error.description.toString()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // tel: links open the dialer, and any URL containing mailto: is handed to a viewing
            // app; an ActivityNotFoundException is swallowed, so the page stays put.
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                try { view.context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            } else if (url.contains("mailto:")) {
                try { view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) { }
            } else {
                // Every other URL is loaded into the same view, so links never leave the fragment.
                view.loadUrl(url)
            }
            // Returning true in every branch means the WebView never follows a navigation on its
            // own.
            return true
        }


    }
}
