package app.core

import android.content.Intent

/**
 * The host side of the one-to-one call screen: the intent to go back to when the call screen was
 * the task's root, and whether a call screen is active.
 */
object CallNavigator {

    interface Listener {
        fun onCallEnded()
        fun onCallFailed(error: String?)
        fun onCallMessage(id: String, data: String?)
    }

    var launchIntent: Intent? = null

    var isActive = false
}
