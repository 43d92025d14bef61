/*
 * Runs as a Runnable that adds one message to a ChatActivity while holding the lock on the
 * activity's message list, so the remove, add and refresh steps are not interleaved with other
 * code locking the same list. While the alert view is visible and alerts are enabled, it first
 * drops the newest list entry, then records the message as the activity's last message and updates
 * the alert text and alert message from the professional's state. It touches views and the adapter
 * directly, so it has to run on the UI thread.
 */
package app.core

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldano.chat.activities.ChatActivity
import com.seldano.chat.data.Message

class AlertUpdateTask(
    private val activity: ChatActivity,
    private val message: Message,
    private val fromUser: Boolean,
) : Runnable {
    override fun run() {
        synchronized(activity.messages) {
            // With the alert visible and enabled, the tail of the list is replaced rather than
            // grown: the newest entry is removed here and the new message is appended below; this
            // assumes the list is not empty.
            if (activity.findViewById<ConstraintLayout>(R.id.alertView).visibility == View.VISIBLE && activity.alertEnabled) {
                activity.messages.removeAt(activity.messages.lastIndex)
                activity.adapter.notifyDataSetChanged()
            }

            activity.addMessage(message, fromUser)

            // lastMessage is only kept up to date while alerts are enabled.
            if (activity.alertEnabled) {
                activity.lastMessage = message
            }

            // Visibility is read again after addMessage instead of reusing the result from above.
            if (activity.findViewById<ConstraintLayout>(R.id.alertView).visibility == View.VISIBLE &&
                activity.alertEnabled) {
                // 4: the professional is in a video call
                when (activity.professional?.video_status) {
                    4 -> {
                        activity.findViewById<TextView>(R.id.tvAlert).text =
                            activity.getString(R.string.seldano_professional_doing_vc)
                        activity.showMessage(
                            Message.Builder().type(8).string(activity
                                .getString(R.string.seldano_professional_doing_vc)).time(
                                System.currentTimeMillis()).build())
                    }
                    else -> {
                        // Any video_status other than 4 lands here, null included; with no
                        // professional the status comparison is false, so neither the alert text
                        // nor a message is changed.
                        if (activity.professional?.status == "offline") {
                            activity.findViewById<TextView>(R.id.tvAlert).text = activity.getString(
                                R.string.seldano_chat_offline_alert)
                            activity.showMessage(
                                Message.Builder().type(8).string(activity
                                    .getString(R.string.seldano_chat_offline_alert)).time(
                                    System.currentTimeMillis()).build())
                        }
                    }
                }
            }
        }
    }
}
