/*
 * Declares how the call screen drives a call. connect takes both view containers, the session id
 * and token, and the listener that hears back. The other calls toggle media, flip the camera and
 * end the call with stop.
 */
package app.core

import android.view.ViewGroup

/**
 * A video call as the call screen drives it (implemented by VideoCallSession).
 */
interface VideoCallControl {
    fun connect(
        publisherContainer: ViewGroup,
        subscriberContainer: ViewGroup,
        sessionId: String,
        token: String,
        listener: VideoCallListener
    )

    fun stop()

    fun switchCamera()

    fun setVideoEnabled(enabled: Boolean)

    fun setAudioEnabled(enabled: Boolean)
}
