/*
 * Moshi model of a profile; properties without @Json, such as company_group_code, map to JSON keys
 * spelled exactly like the property.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ProfileData(
    val hash: String,
    val firstname: String?,
    val lastname: String?,
    val company_group_code: String?,
    val features: Features?
) {
    @Keep
    data class Features(
        @Json(name = "video_call") val videoCallPermission: Boolean?
    )
}
