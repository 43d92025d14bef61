/*
 * Shows a screen for the SMS confirmation error case, where the user's only choices are to resend
 * the verification code or stay, since back navigation does nothing. Each time the screen resumes,
 * it logs a login error event to Firebase Analytics. A resend uses the phone number and getDni
 * value already held by AppConfig.Shared.
 */
package com.allavik.doctorgo.activities.limitcode

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.NavigationLauncher
import app.core.R_id
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

class LimitCodeActivity : NavigationLauncher() {

    companion object {
        @JvmStatic
        fun resendCode(limitCodeActivity: LimitCodeActivity, v: View) {
            // The callback ignores exception, code and result, so the screen finishes whether the
            // resend succeeded or failed.
            AppConfig.Shared.sendVerificationCode(
                limitCodeActivity.getString(R.string.mobile_number_prefix),
                AppConfig.Shared.getMobilePhone(),
                AppConfig.Shared.getDni(),
                ""
            ) { exception, code, result ->
                // The screen is closed once the resend request has answered
                limitCodeActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_code)
        displayCloseToast = false

        findViewById<Button>(R_id.btResend).setOnClickListener { resendCode(this, it) }
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("section", "LOGIN")
        bundle.putInt("details", 400)
        bundle.putString("error_type", "error_confirm_sms")
        // Because this runs in onResume, the error event is logged again every time the screen
        // comes back to the foreground.
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_LOGIN.eventName, bundle)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
