/*
 * A clickable text span that opens a mail chooser addressed from a string resource.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.text.style.ClickableSpan
import com.yoigo.doctorgo.R

/** The telepharmacy assistance address in a text: a tap opens a mail to it. */
class EmailSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to mail apps; the null title makes
        // the chooser use its default title.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.telepharmacy_assistance_email)))
        context.startActivity(Intent.createChooser(intent, null))
    }
}
