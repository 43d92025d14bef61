/*
 * Declares the callback shapes for session results and session readiness, plus a shared instance,
 * null until assigned, that Java reads as the static field SessionCallbacks.instance.
 */
package app.core

import android.content.Context

/** The chat session's result callbacks and the waiters for a ready session. */
class SessionCallbacks(val context: Context) {

    /** A session request's outcome: error or null, the HTTP-like code and the data. */
    interface Callback {
        fun onResult(error: Throwable?, code: Int, data: Any?)
    }

    /** Told once the session is ready. */
    interface Listener {
        fun onSessionEvent(throwable: Throwable?, code: Int, result: Any?)
    }

    companion object {
        @JvmField
        var instance: SessionCallbacks? = null
    }
}
