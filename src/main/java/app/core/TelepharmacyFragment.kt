/*
 * Inflates the telepharmacy layout without attaching it and wires it in onViewCreated: the call
 * button opens the dialer, and the e-mail address inside tvTitle2 becomes an EmailSpan.
 */
package app.core

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yoigo.doctorgo.R

/** Home's telepharmacy tab: the TelepharmacyActivity content (call button, assistance e-mail link). */
class TelepharmacyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activity_telepharmacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btCall).setOnClickListener {
            // ACTION_DIAL only fills the dialer with the number and the user places the call, so
            // no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.telepharmacy_contact_number))))
        }
        val text = view.findViewById<TextView>(R.id.tvTitle2)
        val email = getString(R.string.telepharmacy_assistance_email)
        // tvTitle2's text has to contain the e-mail string verbatim; the span covers its first
        // occurrence, e.g. start 20 and a 15-character address give characters 20 to 35.
        val start = text.text.toString().indexOf(email)
        val word = SpannableString(text.text.toString())
        word.setSpan(EmailSpan(requireContext()), start, start + email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.text = word
        // Without LinkMovementMethod the span gets no clicks; the transparent highlight hides the
        // tap's background flash.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.highlightColor = Color.TRANSPARENT
    }
}
