package com.seldano.videocall.fcm

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class ConsultationPush(
    val module: String,
    val type: String?,
    @rq1(name = "deep_link")
    val deepLink: String?,
    val professional: Professional
) {

    @Keep
    data class Professional(
        val name: String?,
        val description: String?,
        val avatar: String?,
        val hash: String?
    )
}
