/*
 * Shows a screen naming the chosen browser target before leaving the app, then opens a URL outside
 * it. onCreate reads the title, icon, target code, URL and an optional extra parameter name from
 * the intent extras. It finishes at once if the extras, a matching target or the URL are missing.
 * The Next button opens the URL with ACTION_VIEW and closes this screen.
 */
package com.allavik.doctorgo.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.core.BrowserTarget
import app.core.TitleBarConfig
import app.core.ToastBaseActivity
import com.yoigo.doctorgo.R

class RedirectBrowserActivity : ToastBaseActivity() {

    private var titleIcon: Int? = null
    private var title: String? = null
    private var urlExtraParam: String? = null
    private lateinit var url: String
    internal lateinit var redirect: BrowserTarget

    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)
        super.displayCloseToast = false
        intent.extras?.let { bundle ->
            title = bundle.getString("title")
            // getInt yields 0 for a missing key, so titleIcon is non-null whenever extras exist.
            titleIcon = bundle.getInt("title_icon")
            title?.let {
                titleBarConfig = TitleBarConfig(context = this, title = it, titleIcon = titleIcon)

            }
            // A missing key gives -1, which is then looked up among the target ids like any other
            // code.
            val targetCode = bundle.getInt("redirect", -1)
            BrowserTarget.values().firstOrNull { it.id == targetCode }?.let {
                // Each finish() is followed by return, so no later code reads the lateinit
                // redirect or url fields before they are set.
                redirect = it
            } ?: run { finish(); return }

            bundle.getString("url")?.let {
                url = it
            } ?: run { finish(); return }

            urlExtraParam = bundle.getString("url_extra_pram")
        } ?: run { finish(); return }

        setContentView(R.layout.activity_redirect_browser)
        val redirectMsg = getString(R.string.redirect_browser_message, redirect.optionName)
        findViewById<ImageView>(R.id.redirectBrowswerLogo)?.setImageResource(redirect.imageResource)
        findViewById<TextView>(R.id.redirectBrowserMessage)?.text = redirectMsg
        redirect.extraMessage?.let { msgResId ->
            findViewById<TextView>(R.id.redirectBrowserExtraMessage)?.run {
                text = getString(msgResId)
                visibility = View.VISIBLE
            }
        }

        findViewById<Button>(R.id.redirectBrowserNextButton)?.setOnClickListener { onNextClick(it) }

        // The close button is shown and wired only when no title extra came in.
        if (title == null) {
            findViewById<ImageView>(R.id.redirectBrowserClose)?.run {
                visibility = View.VISIBLE
                setOnClickListener { onCloseClick(it) }
            }
        }
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    private fun onNextClick(view: View?) {
        val url = url
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            val uri = Uri.parse(url)
            val uriFinal = urlExtraParam?.let {
                // appendQueryParameter adds the named parameter with value 1, so a URL ending in
                // ?a=b becomes ?a=b&name=1.
                uri.buildUpon().appendQueryParameter(it, "1").build()
            } ?: uri

            data = uriFinal
        }

        startActivity(browserIntent)
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // opened URL does not return here.
        finish()
    }
}
