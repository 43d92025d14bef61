/*
 * Shows an alert whose title and message come from the AlertType matching the "alertType" int
 * extra, and on close opens the pre-login web page and finishes.
 */
package com.allavik.doctorgo.activities

import android.os.Bundle
import android.view.View
import app.core.AlertType
import app.core.DoctorGoUrl
import app.core.NavigationLauncher
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_quiron_digital_alert.*

class QuironDigitalAlertActivity : NavigationLauncher() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiron_digital_alert)

        val extras = intent.extras
        var alert: AlertType? = null

        if (extras != null) {
            // -1 is the default when the extra is missing. An unmatched code leaves the layout's
            // own texts in place.
            val intExtra = intent.getIntExtra("alertType", -1)
            alert = AlertType.values().find { it.code == intExtra }
            if (alert != null) {
                quironDigitalAlertTitle.text = getString(alert.titleRes)
                quironDigitalAlertMessage.text = getString(alert.messageRes)
            }
        }

        // finish() only schedules the close, so the close listener below is still set.
        if (extras == null) {
            finish()
        }

        quironDigitalAlertClose?.setOnClickListener(::onCloseClick)

    }

    private fun onCloseClick(view: View) {
        NavigationLauncher.launchWebviewQS(this, DoctorGoUrl.PreLogin.id)
        finish()
    }

}
