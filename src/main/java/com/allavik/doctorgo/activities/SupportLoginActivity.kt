/*
 * Shows the support-login help screen and logs a screen-view analytics event each time it is
 * resumed; its back button just finishes the activity.
 */
package com.allavik.doctorgo.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.core.AnalyticsEvent
import app.core.NavigationLauncher
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

class SupportLoginActivity : NavigationLauncher() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_login)
        findViewById<AppCompatButton>(R.id.activity_support_body_back_button)
            .setOnClickListener(this::onBackClick)
    }

    /**
     * Logging in onResume records a view each time the screen returns to the foreground, always
     * with the same screen_name and screen_class values.
     */
    override fun onResume() {
        super.onResume()
        val bundle = bundleOf("screen_name" to "NO SABES ACCEDER", "screen_class" to "LOGIN")
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
    }

    private fun onBackClick(view: View?) {
        finish()
    }
}
