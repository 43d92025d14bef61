/*
 * Shows contact options for a menu entry whose name and icon arrive as intent extras, and titles
 * the screen with them. onCreate stores the extras in two fields, then wires three views to
 * companion helpers that send an email, open the dialer or open an appointment page in the in-app
 * browser. The browser helper reads the stored fields, so it depends on onCreate having run first.
 */
package com.allavik.doctorgo.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.BaseActivity3
import app.core.BrowserTarget
import app.core.NavigationLauncher
import app.core.TitleBarConfig
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_contact.*

class ContactActivity : BaseActivity3() {

    private var optionName: String? = null
    // Stays null when the intent has no extras. Otherwise getInt yields 0 for a missing key, so
    // the field is then non-null.
    private var optionIcon: Int? = null

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ContactActivity::class.java)
        }

        fun sendEmail(activity: ContactActivity, view: View) {
            val activityContext = activity as Context
            val to = activityContext.getString(R.string.contact_problems_using_app_email)
            val email = Intent(Intent.ACTION_SEND)
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            // Subject and body are left empty so the user writes them in the mail client.
            email.putExtra(Intent.EXTRA_SUBJECT, null as String?)
            email.putExtra(Intent.EXTRA_TEXT, null as String?)

            //need this to prompts email client only
            email.type = "message/rfc822"
            activity.startActivity(Intent.createChooser(email, ""))
        }

        fun openAppointmentRequest(activity: ContactActivity, view: View) {
            val icon = activity.optionIcon
            // With no extras bundle the icon is null and a tap does nothing. With extras that lack
            // optionIcon the icon is 0, and the page still opens.
            if (icon != null) {
                val title = activity.optionName
                NavigationLauncher.launchRedirectBrowser(
                    context = activity,
                    title = title,
                    titleIcon = icon,
                    redirect = BrowserTarget.QUIRON_SALUD.id,
                    url = "https://www.quironsalud.es/portal-paciente/es/contacto",
                    urlExtraParam = null
                )
            }
        }

        fun dialPhone(activity: ContactActivity, view: View) {
            val activityContext = activity as Context
            val phone = activityContext.getString(R.string.unsubscribe_service_phone)
            // ACTION_DIAL only fills the dialer with the number and leaves the user to place the
            // call.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayCloseToast = false
        val extras = intent.extras
        extras?.let {
            // A missing name becomes an empty title rather than null.
            optionName = it.getString("optionName") ?: ""
            optionIcon = it.getInt("optionIcon")

            val titleBar = TitleBarConfig(
                context = this,
                title = optionName,
                titleIcon = optionIcon
            )
            setTitleBar(titleBar)
        }
        setContentView(R.layout.activity_contact)

        val problemsUsingAppEmail: View? = problemsUsingAppEmail
        problemsUsingAppEmail?.setOnClickListener {
            sendEmail(this, it)
        }

        val unsubscribeServicePhone: View? = unsubscribeServicePhone
        unsubscribeServicePhone?.setOnClickListener {
            dialPhone(this, it)
        }

        val requestAppointment: View? = requestAppointmentErrorButton
        requestAppointment?.setOnClickListener {
            openAppointmentRequest(this, it)
        }

    }
}
