/*
 * Presents the screen shown before a videocall starts. It logs a preparing event, styles the
 * bullet texts and the start button, and wires the start and cancel buttons. Starting goes
 * straight into the videocall flow when logged in, or opens PermissionsActivity with
 * "videocall_exist" set to false otherwise. Cancel behaves like back.
 */
package com.seldano.videocall.presentation.initvideocall

import app.core.AnalyticsEvent
import app.core.AuthManager
import app.core.BaseVideocallActivity
import app.core.Coroutines
import app.core.LayoutIds
import app.core.VideoCallTitleBar
import app.core.ViewIds

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.presentation.permissions.PermissionsActivity

class InitVideoCallActivity : BaseVideocallActivity() {

    /**
     * This is set on the first tap and never reset here, so the start button acts once per
     * activity instance.
     */
    private var callRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar = VideoCallTitleBar(this)
        setContentView(LayoutIds.seldano_vc_activity_init_videocall)

        Coroutines.logEvent(FirebaseAnalytics.getInstance(this), AnalyticsEvent.VIDEOCALL_PREPARING)

        // Views are looked up as nullable, so a layout missing these ids leaves the buttons
        // unwired instead of crashing.
        findViewById<TextView?>(ViewIds.btInitVideoCall)?.setOnClickListener { onInitVideoCallClick(it) }
        findViewById<TextView?>(ViewIds.btCancel)?.setOnClickListener { onCancelClick(it) }

        Coroutines.setupView(findViewById<TextView?>(ViewIds.tvBullet1))
        Coroutines.setupView(findViewById<TextView?>(ViewIds.tvBullet2))
        Coroutines.setupView(findViewById<TextView?>(ViewIds.tvBullet3))
        Coroutines.setupView(findViewById<TextView?>(ViewIds.btInitVideoCall))

        Coroutines.applyWindowStyle(window)
    }

    // Guards against starting the call more than once on repeated taps.
    private fun onInitVideoCallClick(view: View) {
        if (!callRequested) {
            callRequested = true
            if (AuthManager.isLoggedIn()) {
                BaseVideocallActivity.navigate(
                    this,
                    setLoadingOnStartDestination = false
                )
            } else {
                // The extra is always false on this path.
                this.startActivity(Intent(this, PermissionsActivity::class.java).apply {
                    putExtra("videocall_exist", false)
                })
            }
        }
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }
}
