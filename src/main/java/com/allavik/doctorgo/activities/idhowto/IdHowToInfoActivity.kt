/*
 * Shows a fixed layout whose single button closes the screen. It also logs a screen-view analytics
 * event under the "CREAR CUENTA" class.
 */
package com.allavik.doctorgo.activities.idhowto

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.os.bundleOf

import app.core.AnalyticsEvent
import app.core.NavigationLauncher

import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

class IdHowToInfoActivity : NavigationLauncher() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_howto)

        displayCloseToast = false
        findViewById<Button>(R.id.id_howto_box_info_button).setOnClickListener { onCloseClicked(it) }
    }

    override fun onResume() {
        super.onResume()

        // This is logged in onResume, so each return to the screen counts as another view.
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "SIN DNI TITULAR",
            FirebaseAnalytics.Param.SCREEN_CLASS to "CREAR CUENTA"
        )
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.value, bundle)
    }

    fun onCloseClicked(view: View) {
        // Unlike the error screen's close button, this ends only this activity and returns to the
        // one below it.
        finish()
    }
}
