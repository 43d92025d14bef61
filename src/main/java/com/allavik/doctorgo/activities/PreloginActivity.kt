/*
 * Entry screen before sign-in. It sets its title texts, sends the create-account button to client
 * type selection and sends the account label to the login screen. Each time it resumes, it logs a
 * screen view named INICIO to Firebase Analytics.
 */
package com.allavik.doctorgo.activities

import android.os.Bundle
import android.view.View
import app.core.AnalyticsEvent
import app.core.BaseActivity
import app.core.NavigationLauncher
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_prelogin.*

class PreloginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prelogin)

        prelogin_activity_main_message.text = getString(R.string.prelogin_title)
        prelogin_activity_sub_message.text = getString(R.string.prelogin_subtitle)

        prelogin_activity_create_button.setOnClickListener { onCreateAccountClick(it) }
        prelogin_activity_cuenta_label.setOnClickListener { onLoginClick(it) }
    }

    private fun onLoginClick(view: View) {
        NavigationLauncher.launchLogin(this)
    }

    private fun onCreateAccountClick(view: View) {
        NavigationLauncher.launchClientTypeActivity(this)
    }

    // Runs on every return to this screen, so each visit is counted separately.
    override fun onResume() {
        super.onResume()

        val params = Bundle()
        params.putString("screen_name", "INICIO")
        params.putString("screen_class", "INICIO")

        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, params)
    }
}
