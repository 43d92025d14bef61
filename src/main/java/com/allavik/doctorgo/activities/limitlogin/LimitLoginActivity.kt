/*
 * Shows a login limit screen whose title and subtitle depend on the LIMIT_ERROR_TYPE intent extra,
 * with buttons to dial a fixed number or close the screen. onCreate reads the extras into
 * limitType and phoneNumber. onResume then uses those fields to log analytics, so the parsing must
 * happen before any resume. On every resume it logs a login error event, logs a screen view for
 * two of the limit types, and sets the analytics user ID from a hash of the phone number.
 */
package com.allavik.doctorgo.activities.limitlogin

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.core.AnalyticsEvent
import app.core.NavigationLauncher
import app.core.Coroutines
import app.core.EligibilityLimitType
import app.core.Encryption
import app.core.R_id
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

class LimitLoginActivity : NavigationLauncher() {

    /**
     * Null when the intent has no LIMIT_ERROR_TYPE key. onCreate then falls back to the
     * limit_login strings, and onResume logs no screen view.
     */
    private var limitType: EligibilityLimitType? = null
    /**
     * Stays null when phoneNumberInfo is absent; if the key is present but holds null, it becomes
     * an empty string.
     */
    private var phoneNumber : String ?= null


    companion object {
        @JvmStatic
        fun onBackClicked(limitLoginActivity: LimitLoginActivity, v: View) {
            limitLoginActivity.finish()
        }

        @JvmStatic
        fun callNumber(limitLoginActivity: LimitLoginActivity, v: View) {
            Coroutines.dial(limitLoginActivity, "555000555")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_login)
        displayCloseToast = false

        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("LIMIT_ERROR_TYPE")) {
                    val typeName = extras.getString("LIMIT_ERROR_TYPE")
                    // Only the two exact names pick a specific type. For example, a value of
                    // "OTHER", or a null value under the key, selects LIMIT_GENERIC.
                    limitType = when (typeName) {
                        "LIMIT_LOGIN" -> EligibilityLimitType.LIMIT_LOGIN
                        "LIMIT_ELEGIBILITY" -> EligibilityLimitType.LIMIT_ELEGIBILITY
                        else -> EligibilityLimitType.LIMIT_GENERIC
                    }
                }
            }
        }

        val extra = intent.extras
        if (extra != null) {
            if (extra.containsKey("phoneNumberInfo")) {
                phoneNumber = extra.getString("phoneNumberInfo") ?: ""
            }
        }


        findViewById<TextView>(R_id.tvTitle).text = limitType?.let { getString(it.titleRes) } ?: getString(R.string.limit_login_title)
        // Lets link spans produced by Html.fromHtml in the subtitle respond to taps.
        findViewById<TextView>(R_id.tvSubtitle).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R_id.tvSubtitle).text = limitType?.let { Html.fromHtml(getString(it.subtitleRes))  } ?: Html.fromHtml(getString(R.string.limit_login_subtitle))

        findViewById<Button>(R_id.btCall).setOnClickListener { callNumber(this, it) }
        findViewById<AppCompatTextView>(R_id.btBack).setOnClickListener { onBackClicked(this, it) }
    }

    override fun onResume() {
        super.onResume()

        // LIMIT_LOGIN and LIMIT_ELEGIBILITY log the same screen view; LIMIT_GENERIC or a null type
        // logs none.
        if (limitType == EligibilityLimitType.LIMIT_LOGIN) {
            val bundleScreenView = bundleOf("screen_name" to "TE AYUDAMOS", "screen_class" to "LOGIN")
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundleScreenView)
        }
        if (limitType == EligibilityLimitType.LIMIT_ELEGIBILITY) {
            val bundleScreenView = bundleOf("screen_name" to "TE AYUDAMOS", "screen_class" to "LOGIN")
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundleScreenView)
        }
        val bundleErrorLogin = bundleOf("section" to "LOGIN", "method" to "Carnet Identidad, Numero Telefono")
        bundleErrorLogin.putString("error_type", "Error de login")
        bundleErrorLogin.putInt("details", 400)
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_LOGIN.eventName, bundleErrorLogin)

        // When phoneNumber is null, null is passed to hash. A null hash result sets an empty user
        // ID.
        val mobileNumberHash = Encryption.hash(phoneNumber?.toByteArray())
        FirebaseAnalytics.getInstance(this).setUserId(mobileNumberHash ?: "")
    }
}
