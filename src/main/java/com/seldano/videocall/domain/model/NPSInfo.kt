/*
 * Holds one survey record tying a professional, customer and service together; type defaults to
 * "new_video_call" and survey stays null unless given.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class NPSInfo(
    var id: String?,
    var professional: String?,
    var customer: String?,
    val type: String = "new_video_call",
    var service: String?,
    var survey: Survey? = null
)
