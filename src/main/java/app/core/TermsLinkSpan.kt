/*
 * Opens url with ACTION_VIEW when clicked; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context,
 * such as the application, start it.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/** A link inside the sign-up form's terms text; a null url makes the text inert. */
class TermsLinkSpan(private val url: String?, private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
