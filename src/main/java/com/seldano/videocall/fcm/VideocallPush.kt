package com.seldano.videocall.fcm

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class VideocallPush(
    val module: String,
    val type: String?,
    val message: VideoCallPushMessage?,
    @rq1(name = "deep_link")
    val deepLink: String?,
    val tokbox: Videocall,
    val professional: ConsultationPush.Professional
) {

    @Keep
    data class VideoCallPushMessage(
        @rq1(name = "title")
        val title: String?,
        @rq1(name = "body")
        val body: String?
    )

    @Keep
    data class Videocall(
        @rq1(name = "token_id")
        val tokenId: String,
        @rq1(name = "session_id")
        val sessionId: String,
        @rq1(name = "video_call_id")
        val videoCallId: Int
    )
}
