/*
 * Shows why an invitation code was refused, choosing its texts from the codeUsedKey boolean extra,
 * and closes itself when the back button is tapped.
 */
package com.allavik.doctorgo.activities.invitationerror

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.NavigationLauncher
import com.yoigo.doctorgo.R

class InvitationErrorActivity : NavigationLauncher() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invitation_error)

        displayCloseToast = false

        // A missing extra reads as false and falls into the not-valid branch.
        val codeUsedKey = intent.getBooleanExtra("codeUsedKey", false)

        if (codeUsedKey) {
            // In this branch both title and subtitle are replaced. The other branch keeps the
            // layout's title.
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.invitation_error_used_title)
            findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.invitation_error_used_subtitle)
        } else {
            // LinkMovementMethod makes the links inside the HTML subtitle tappable. It is set
            // alongside the HTML text below.
            findViewById<TextView>(R.id.tvSubtitle).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.tvSubtitle).text = Html.fromHtml(getString(R.string.invitation_error_not_valid_subtitle))
        }

        findViewById<Button>(R.id.btBack).setOnClickListener { v -> onBackClicked(v) }

    }

    private fun onBackClicked(v: View) {
        // Only this activity is finished, so whatever screen lies beneath it in the back stack
        // shows again.
        finish()
    }
}
