/*
 * Runnable that can tell chatActivity's adapter about an insertion at the IntRef's current
 * position, then calls ChatActivity.refreshChat on the activity.
 */
package com.seldano.chat.activities

import com.seldano.chat.data.Message
import kotlin.jvm.internal.Ref

class ChatInsertNotifyThenRefresh(
    val position: Ref.IntRef,
    val chatActivity: ChatActivity,
    message: Message,
    val notifyInserted: Boolean
) : Runnable {
    override fun run() {
        if (notifyInserted) {
            chatActivity.adapter.notifyItemInserted(position.element)
        }
        // Runs whether or not notifyInserted is set.
        ChatActivity.refreshChat(chatActivity)
    }
}
