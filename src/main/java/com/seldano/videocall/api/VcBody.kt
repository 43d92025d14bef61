/*
 * JSON body with component, version and a video_call flag that defaults to false when not given.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class VcBody(
    @Json(name = "component") val component: String = "sdk-videocall-android",
    @Json(name = "version") val version: String? = null,
    val video_call: Boolean = false
)
