/*
 * Shows a web page in a WebView inside a fragment and forces the app's locale. onCreate reads the
 * "url" argument. onViewCreated logs an analytics event, configures the WebView with
 * ProgressWebViewClient, and loads the url. It then stores the chosen locale in shared preferences
 * and applies it to the application context. ProgressWebViewClient hides the loading bar and
 * decides where each clicked link goes.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

import java.util.Locale

class BrowserFragment : Fragment() {

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Fragment arguments are kept across recreation, so this yields the same url after a
        // configuration change; it stays null when no "url" argument was given.
        url = arguments?.getString("url")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_browser, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseAnalytics.getInstance(requireContext()).logEvent("browser_view", null)

        val webView = requireView().findViewById<WebView>(R.id.webview)
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // The loading ProgressBar must exist in fragment_browser, and it stays visible until the
        // first onPageFinished.
        webView.webViewClient = ProgressWebViewClient(requireView().findViewById(R.id.loading))
        webView.loadUrl(url)

        // override locale if enabled
        val locale: Locale = if (resources.getBoolean(R.bool.enable_locale_forced) == true) {
            Locale(this.getString(R.string.locale_force_language))
        } else {
            Locale(this.getString(R.string.locale))
        }

        activity?.let { activity ->
            val localeToSwitchTo = locale
            val context = activity.applicationContext
            // Written to a private preferences file named after LocaleHelper's class name, using
            // apply so the write happens in the background.
            val prefs =
                context.getSharedPreferences(
                    LocaleHelper::class.java.name,
                    Context.MODE_PRIVATE
                )

            prefs.edit()
                .putString("Locale.Helper.Selected.Language", localeToSwitchTo.language)
                .putString("Locale.Helper.Selected.Country", localeToSwitchTo.country)
                .apply()

            // API 24 and later use setLocale, older versions assign the locale field; both push it
            // through updateConfiguration.
            if(Build.VERSION.SDK_INT >= 24){
                // This also changes the process-wide default, so later Locale.getDefault() calls
                // anywhere in the app see this locale.
                Locale.setDefault(localeToSwitchTo)

                val config = context.resources.configuration
                config.setLocale(localeToSwitchTo)
                config.setLayoutDirection(localeToSwitchTo)

                // Only the application context's resources receive the new configuration, not the
                // fragment's own context.
                context.resources.updateConfiguration(config, context.resources.displayMetrics)

            }else{
                Locale.setDefault(localeToSwitchTo)

                val resources = context.resources
                val configuration = resources.configuration

                configuration.locale = localeToSwitchTo
                configuration.setLayoutDirection(localeToSwitchTo)

                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }

    }

    class ProgressWebViewClient(
        val progressBar: ProgressBar
    ) : WebViewClient() {
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            // Hides the spinner after each finished load and never shows it again, so later
            // navigations run without it.
            progressBar.visibility = View.GONE
        }

        @Override
        override fun onReceivedError(
            view: WebView,
            req: WebResourceRequest,
            rerr: WebResourceError
        ) {
            super.onReceivedError(view, req, rerr)
            val errorDescription = rerr.description.toString()
        }

        @Override
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // tel: links open the dialer with the number filled in, instead of loading in the
            // WebView.
            if (url.startsWith("tel:")) {
                Intent(Intent.ACTION_DIAL, Uri.parse(url)).apply {
                    // If no app handles the intent, the exception is swallowed and the tap does
                    // nothing.
                    try { view.context.startActivity(this) } catch (e: ActivityNotFoundException) { }
                }
            } else if (url.contains("mailto:")) {
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    try { view.context.startActivity(this) } catch (e: ActivityNotFoundException) { }
                }
            } else {
                // Every other url, including http and https, loads in this same WebView.
                view.loadUrl(url)
            }
            // Always true, so the WebView never navigates on its own, and each case above handles
            // the url.
            return true
        }
    }

}
