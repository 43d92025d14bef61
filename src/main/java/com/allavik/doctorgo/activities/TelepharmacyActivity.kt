/*
 * Shows the telepharmacy information screen, with a call button and a tappable email address
 * inside tvTitle2. onCreate sets the home title bar and layout. It then wraps tvTitle2's text in a
 * SpannableString that carries an EmailSpan over the assistance email. The call button opens the
 * dialer with the contact number filled in.
 */
package com.allavik.doctorgo.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.BaseActivity3
import app.core.EmailSpan
import app.core.HomeTitleBar
import com.yoigo.doctorgo.R

class TelepharmacyActivity : BaseActivity3() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(HomeTitleBar(this, getString(R.string.menu_telepharmacy)))
        setContentView(R.layout.activity_telepharmacy)
        findViewById<Button>(R.id.btCall).setOnClickListener { onCallClick(it) }
        //Add email spannable
        val email = EmailSpan(this);
        // Case-sensitive search for the email inside the displayed text. An address of 15
        // characters found at index 20 gives end 35, and the span covers 20 up to 35, end
        // exclusive.
        val startIndex: Int = findViewById<TextView>(R.id.tvTitle2).text.toString().indexOf(
            getString(R.string.telepharmacy_assistance_email), 0, false
        )
        val endIndex =
            startIndex + getString(R.string.telepharmacy_assistance_email).length
        val word = SpannableString(findViewById<TextView>(R.id.tvTitle2).text.toString())
        word.setSpan(email, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvTitle2).text = word
        // LinkMovementMethod routes taps to the span, and the transparent highlight colour hides
        // the press highlight.
        findViewById<TextView>(R.id.tvTitle2).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvTitle2).highlightColor = Color.TRANSPARENT
    }

    private fun onCallClick(view: View) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data =
            Uri.parse("tel:".plus(getString(R.string.telepharmacy_contact_number)))
        startActivity(callIntent)
    }
}
