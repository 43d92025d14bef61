/*
 * On a tap of the not-member card of ClientTypeActivity, records NOT_CLIENT as the choice, clears
 * the pressed look of the member card and shows the texts for that choice.
 */
package app.core

import com.allavik.doctorgo.activities.clienttype.ClientTypeActivity
import com.allavik.doctorgo.views.client.ClientCard
import com.yoigo.doctorgo.R

/** The "I am not a client" card was tapped: it becomes the choice and the other card is released. */
class NotMemberCardCallback(private val activity: ClientTypeActivity) : Action {
    override fun run() {
        activity.clientType = ClientType.NOT_CLIENT
        // The member card is looked up again on every tap, and its pressed state is cleared so
        // that only one card appears chosen.
        activity.findViewById<ClientCard>(R.id.client_type_activity_member_clientcard).setPressedState(false)
        activity.showClientTypeTexts(ClientType.NOT_CLIENT)
    }
}
