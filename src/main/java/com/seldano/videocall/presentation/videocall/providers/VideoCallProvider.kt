/*
 * Lists the video call backends the app can pick from: OPENTOK and ZOOM.
 */
package com.seldano.videocall.presentation.videocall.providers

import androidx.annotation.Keep

@Keep
enum class VideoCallProvider {
    OPENTOK,
    ZOOM
}
