/*
 * Forwards floating action menu selections from the chat screen; only the video call entry is
 * acted on, by asking ChatActivity to request a video call.
 */
package app.core

import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.seldano.chat.activities.ChatActivity

class ChatFabMenuListener(private val activity: ChatActivity) : Function3<FloatingActionButton, TextView, Int, Unit> {

    override fun invoke(fab: FloatingActionButton, view: TextView, fabId: Int) {
        if (fabId == ViewIds.fab_menu_videocall) {
            ChatActivity.requestVideoCall(activity)
        }
    }
}
