/*
 * Shows the account-created screen, whose button hands control to NavigationLauncher for the
 * initial screen. Each time the screen resumes, it logs a screen_view and a sign_up event to
 * Firebase Analytics and sets the analytics user id.
 */
package com.allavik.doctorgo.activities.accesssuccess

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.BaseActivity
import app.core.Encryption
import app.core.NavigationLauncher
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R

class AccessSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_access_success)

        findViewById<Button>(R.id.btEnter).setOnClickListener { view ->
            openInitialScreen(view)
        }
    }

    /**
     * onResume runs again each time the screen returns to the foreground, so both events are
     * logged once per resume, not once per sign-up.
     */
    override fun onResume() {
        super.onResume()

        val bundle =
            bundleOf("screen_name" to "CUENTA CREADA",
                "screen_class" to "CREAR CUENTA")

        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.value, bundle)

        val signUpParams = Bundle()
        signUpParams.putString("section", "CREAR CUENTA")
        signUpParams.putString("method", "Carnet Identidad, Numero Telefono")

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent(AnalyticsEvent.SIGN_UP.value, signUpParams)

        // The id is the Encryption.hash of the user identifier bytes, and an empty string is sent
        // when the hash returns null.
        firebaseAnalytics.setUserId(Encryption.hash(AppConfig.instance.getUserIdentifier().toByteArray()) ?: "")
    }

    private fun openInitialScreen(view: View) {
        NavigationLauncher.launchInitialScreen(this)
    }

}
