package app.core

import com.seldano.videocall.api.VideoCallBuildMode

object BuildConfig {

    /**
     * Exposed as a plain static field; stays null until something assigns it.
     */
    @JvmField
    var buildMode: VideoCallBuildMode? = null
}
