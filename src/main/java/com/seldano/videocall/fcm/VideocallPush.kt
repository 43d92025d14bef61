/*
 * Moshi model of a video-call push that follows ConsultationPush's shape and reuses its
 * Professional type. It adds an optional title and body message and a required tokbox block.
 */
package com.seldano.videocall.fcm

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class VideocallPush(
    val module: String,
    val type: String?,
    val message: VideoCallPushMessage?,
    @Json(name = "deep_link")
    val deepLink: String?,
    val tokbox: Videocall,
    val professional: ConsultationPush.Professional
) {

    @Keep
    data class VideoCallPushMessage(
        @Json(name = "title")
        val title: String?,
        @Json(name = "body")
        val body: String?
    )

    /**
     * Maps snake_case JSON keys to the token, session and call IDs; videoCallId is decoded as an
     * Int.
     */
    @Keep
    data class Videocall(
        @Json(name = "token_id")
        val tokenId: String,
        @Json(name = "session_id")
        val sessionId: String,
        @Json(name = "video_call_id")
        val videoCallId: Int
    )
}
