/*
 * Shows a professional's profile, found by the "doctorUserHash" extra. onCreate closes early
 * without a client instance or hash. It then tries AppDependencies.current.findProfessional and,
 * if that gives null, falls back to the asynchronous loadProfessional. That callback stores the
 * result and posts DoctorProfileUpdater on the UI thread, or shows a not-found dialog. onResume
 * sends an analytics event once the professional's speciality id and hash are known.
 * finishAndOpenChat closes the screen and can open the chat with the professional.
 */
package com.seldano.chat.activities

import android.app.AlertDialog
import android.os.Bundle
import app.core.AppDependencies
import app.core.BackTitleBar
import app.core.BaseActivity
import app.core.ChatBaseActivity
import app.core.DialogOkListener
import app.core.DoctorProfileUpdater
import app.core.DrawableIds
import app.core.LayoutIds
import app.core.ProfessionalCallback
import app.core.SpecialityCodes
import app.core.StringIds
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.domain.entities.Professional

class DoctorProfileActivity : BaseActivity() {

    companion object {
        /**
         * Finishes first, then opens the chat only if the screen was not reached from a chat and
         * both the professional and its hash are non-null; otherwise it just closes.
         */
        fun finishAndOpenChat(doctorProfileActivity: DoctorProfileActivity) {
            doctorProfileActivity.finish()
            if (!doctorProfileActivity.fromChat) {
                val professional = doctorProfileActivity.professional
                if (professional != null) {
                    val professionalHash = professional.hash
                    if (professionalHash != null) {
                        ChatBaseActivity.openChat(doctorProfileActivity, professionalHash, null)
                    }
                }
            }
        }

        /**
         * str goes to DialogOkListener together with the activity, which handles the accept
         * button.
         */
        fun showProfessionalNotFoundDialog(doctorProfileActivity: DoctorProfileActivity, str: String?) {
            val builder = AlertDialog.Builder(doctorProfileActivity)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setMessage(doctorProfileActivity.getString(StringIds.seldano_chat_professional_not_found_message))
            builder.setPositiveButton(doctorProfileActivity.getString(StringIds.seldano_chat_professional_not_found_message_accept_option), DialogOkListener(doctorProfileActivity, str))
            builder.create().show()
        }
    }

    /**
     * Read from the "fromChat" extra, defaulting to false; finishAndOpenChat skips opening a chat
     * when it is true.
     */
    var fromChat = false
    /**
     * Null until the lookup or loadProfessional's onSuccess fills it; onResume sends nothing while
     * it is null.
     */
    var professional: Professional? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Closes before any layout is set.
        if (SeldaNoClient.instance == null) {
            finish()
            return
        }
        val str = intent.getStringExtra("doctorUserHash")
        if (str == null) {
            finish()
            return
        }
        this.fromChat = getIntent().getBooleanExtra("fromChat", false)
        // Null if AppDependencies.current is null or the professional is not found, which leads to
        // the remote load below.
        this.professional = AppDependencies.current?.findProfessional(str)
        this.backTitleBar = BackTitleBar(this, getString(StringIds.seldano_doctor_profile_titlebar), DrawableIds.ic_cv_professional)
        setContentView(LayoutIds.seldano_activity_doctor_profile)
        val professional = this.professional
        if (professional != null) {
            runOnUiThread(DoctorProfileUpdater(this))
        } else {
            // If AppDependencies.current is null, nothing is loaded and the screen stays without a
            // profile.
            AppDependencies.current?.loadProfessional(str, object : ProfessionalCallback {
                // Null error text becomes "Error: " with nothing after it.
                override fun onError(str: String?) {
                    showProfessionalNotFoundDialog(this@DoctorProfileActivity, "Error: " + (str ?: ""))
                }

                override fun onSuccess(professional: Professional?) {
                    if (professional != null) {
                        this@DoctorProfileActivity.professional = professional
                        this@DoctorProfileActivity.runOnUiThread(DoctorProfileUpdater(this@DoctorProfileActivity))
                    } else {
                        showProfessionalNotFoundDialog(this@DoctorProfileActivity, "Professional its  null: ${professional != null}")
                    }
                }
            })
        }
    }

    public override fun onResume() {
        super.onResume()
        val professional = this.professional
        if (professional != null) {
            val specialty = professional.speciality
            if (specialty != null) {
                val id = specialty.id
                if (id != null) {
                    // The numeric id is what SpecialityCodes maps to the code sent as
                    // keySpeciality.
                    val intValue = id.toInt()
                    val professional2 = this.professional
                    // The event is sent on every resume, but only when the professional has a hash
                    // and analytics is available.
                    if ((professional2?.hash) != null) {
                        val analyticsEvent = AppDependencies.current?.analytics
                        if (analyticsEvent != null) {
                            val professional3 = this.professional
                            analyticsEvent.track(hashMapOf(analyticsEvent.keyEvent to analyticsEvent.valueEvent, analyticsEvent.keyHash to professional3?.hash, analyticsEvent.keySpeciality to SpecialityCodes.instance.getCodeFor(intValue)))
                        }
                    }
                }
            }
        }
    }
}
