/*
 * Builds a static screen that describes the digital appointment options under the home title bar.
 * The two included option rows share the same child ids, so each row is filled by searching inside
 * its own root for the icon, label and price text. The info text is set last from a string
 * resource.
 */
package com.allavik.doctorgo.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.BaseActivity3
import app.core.HomeTitleBar
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.digital_appointment_activity.*

class DigitalAppointmentActivity : BaseActivity3() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DigitalAppointmentActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(HomeTitleBar(this))
        setContentView(R.layout.digital_appointment_activity)

        // The view is typed as nullable, so a layout without this row skips the fill instead of
        // failing.
        val scheduleVideocallOption: View? = digitalAppointmentVideocallOption
        scheduleVideocallOption?.let {
            // Calling findViewById on the row, not the activity, picks this row's own child even
            // though the phone row uses the same id.
            val optionIcon: ImageView? = it.findViewById(R.id.optionIcon)
            optionIcon?.setImageResource(R.drawable.ic_video_call)
            val optionLabel: TextView? = it.findViewById(R.id.optionLabel)
            optionLabel?.text = getString(R.string.digital_appointment_videocall_option)
            val optionInfo: TextView? = it.findViewById(R.id.optionInfo)
            optionInfo?.text = getString(R.string.digital_appointment_videocall_price_option)
        }

        val schedulePhoneOption: View? = digitalAppointmentPhoneOption
        schedulePhoneOption?.let {
            val optionIcon: ImageView? = it.findViewById(R.id.optionIcon)
            optionIcon?.setImageResource(R.drawable.ic_call)
            val optionLabel: TextView? = it.findViewById(R.id.optionLabel)
            optionLabel?.text = getString(R.string.digital_appointment_phone_option)
            val optionInfo: TextView? = it.findViewById(R.id.optionInfo)
            optionInfo?.text = getString(R.string.digital_appointment_phone_price_option)
        }

        val digitalAppointmentInfoView: TextView? = digitalAppointmentInfo
        // getText, unlike getString, keeps any styling spans defined in the resource.
        digitalAppointmentInfoView?.text = getText(R.string.digital_appointment_quiron_info)

    }
}
