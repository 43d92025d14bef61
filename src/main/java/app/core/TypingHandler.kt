/*
 * Keeps chat typing and connection state for the main thread; StopTypingRunnable, posted on
 * handler, ends a typing burst, and TypingTimer keeps at most one delayed action pending.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.seldano.chat.activities.ChatActivity

/**
 * The chat screen's live state: whether the customer is typing (one "typing" event per burst, a
 * "stop_typing" 2 s after the last key) and the listeners the session's events go to.
 */
class TypingHandler(val activity: ChatActivity) {

    enum class State { NOT_INITIATED, CONNECTED, DISCONNECTED }

    var state = State.NOT_INITIATED
    var isTyping = false
    val typingEvent = "typing"
    val handler = Handler(Looper.getMainLooper())

    var listener: ((Any?) -> Unit)? = null
    var titleListener: ((Any?) -> Unit)? = null
    var scrollListener: ((Any?) -> Unit)? = null
    var professionalListener: ((Any?) -> Unit)? = null
    var dataListener: ((Any?) -> Unit)? = null
    var rowListener: ((Any?) -> Unit)? = null
    var sendListener: ((Any?) -> Unit)? = null
    var videoListener: ((Any?) -> Unit)? = null
    var resetListener: ((Any?) -> Unit)? = null
    var stateListener: ((Any?) -> Unit)? = null

    inner class StopTypingRunnable(private val professionalId: Int) : Runnable {
        override fun run() {
            // Clearing isTyping first lets the next key send a fresh typing event; the send is
            // skipped when ChatSession.instance or its socket is null, but the flag is still
            // cleared.
            isTyping = false
            ChatSession.instance?.socket?.sendTyping("stop_typing", professionalId)
        }
    }
}

/** Restores the title bar's subtitle a while after the professional stopped typing. */
class TypingTimer {
    val handler = Handler(Looper.getMainLooper())

    fun restart(delayMillis: Long, action: Runnable) {
        // Removing everything pending on this handler leaves at most one action queued, so each
        // restart pushes the deadline back: restart(2000) at t=0 and again at t=1500 fires once,
        // at t=3500.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(action, delayMillis)
    }
}
