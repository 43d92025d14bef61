/*
 * Handles a click by showing an invitation-code dialog in the list's context; confirming a code
 * makes the doctors list visible and reloads it, cancelling does nothing.
 */
package app.core

import android.view.View

import com.seldano.chat.views.professionallilst.ProfessionalList

internal class ProfessionalListClickListener(private val list: ProfessionalList) : View.OnClickListener {

    override fun onClick(v: View) {
        InvitationCodeDialog().show(list.context, object : InvitationCodeListener {
            override fun onCodeConfirmed(code: String) {
                list.setDoctorsListVisible()
                list.reload()
            }

            override fun onCodeCancelled() {
                // no-op
            }
        })
    }
}
