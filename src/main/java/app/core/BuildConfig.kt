package app.core

import com.seldano.videocall.api.VideoCallBuildMode

object BuildConfig {

    /**
     * Exposed as a plain static field; production unless something assigns another mode.
     */
    @JvmField
    var buildMode: VideoCallBuildMode = VideoCallBuildMode.PRODUCTION
}
