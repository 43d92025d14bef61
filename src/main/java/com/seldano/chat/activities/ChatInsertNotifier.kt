/*
 * Runnable that, if notifyInserted is set, tells chatActivity's adapter an item was inserted at
 * the IntRef's position, read when run rather than when built.
 */
package com.seldano.chat.activities

import com.seldano.chat.data.Message
import kotlin.jvm.internal.Ref

class ChatInsertNotifier(
    val position: Ref.IntRef,
    val chatActivity: ChatActivity,
    message: Message,
    val notifyInserted: Boolean
) : Runnable {
    override fun run() {
        if (notifyInserted) {
            chatActivity.adapter.notifyItemInserted(position.element)
        }
    }
}
