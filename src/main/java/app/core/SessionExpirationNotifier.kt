/*
 * Shows the expiry dialog only through a live Activity: a finishing Activity or a non-Activity
 * context makes notifyExpired do nothing.
 */
package app.core

import android.app.Activity
import android.content.Context

/** Tells the user that the chat session expired; accepting resets the client's data. */
class SessionExpirationNotifier {

    fun notifyExpired(context: Context) {
        if (context is Activity && !context.isFinishing) {
            BaseActivity6.showSessionExpiredDialog(context)
        }
    }

    companion object {
        @JvmField
        val instance = SessionExpirationNotifier()
    }
}
