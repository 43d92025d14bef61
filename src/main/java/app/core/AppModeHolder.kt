/*
 * Holds one process-wide, mutable build mode that stays null until assigned.
 */
package app.core

import com.seldano.videocall.api.VideoCallBuildMode

internal object AppModeHolder {
    var buildMode: VideoCallBuildMode? = null
}
