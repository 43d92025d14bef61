/*
 * Callbacks that carry a call's course back to the screen, from connecting through reconnecting to
 * errors and the end of the call.
 */
package app.core

import android.view.View
import com.seldano.videocall.domain.model.VideocallError

/**
 * What the call screen hears from its VideoCallControl.
 */
interface VideoCallListener {
    /** The session is connected and the own camera shows in [publisherView]. */
    fun onConnected(publisherView: View)

    fun onSessionReconnecting()

    fun onSessionReconnected()

    /** The professional's stream is gone: the call is over. */
    fun onStreamDropped()

    fun onError(error: VideocallError, isSessionError: Boolean)

    /**
     * The session argument is nullable, so a finished call may report none.
     */
    fun onCallFinished(session: String?)

    fun onCallEnded()
}
