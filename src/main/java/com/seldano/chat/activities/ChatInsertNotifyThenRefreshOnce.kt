/*
 * Runnable that can report an insertion at the IntRef's position to chatActivity's adapter, read
 * when run, and then refreshes the chat through ChatActivity.refreshChat.
 */
package com.seldano.chat.activities

import com.seldano.chat.data.Message
import kotlin.jvm.internal.Ref

class ChatInsertNotifyThenRefreshOnce(
    val position: Ref.IntRef,
    val chatActivity: ChatActivity,
    message: Message,
    val notifyInserted: Boolean
) : Runnable {
    override fun run() {
        if (notifyInserted) {
            chatActivity.adapter.notifyItemInserted(position.element)
        }
        // Runs even when notifyInserted is false.
        ChatActivity.refreshChat(chatActivity)
    }
}
