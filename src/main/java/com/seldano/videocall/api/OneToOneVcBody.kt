/*
 * Request body for a one-to-one video consultation; Moshi writes the snake_case keys and by
 * default omits null fields.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OneToOneVcBody(
    @Json(name = "professional_hash") val professionalHash: String? = null,
    @Json(name = "component") val component: String = "sdk-videocall-android",
    @Json(name = "version") val version: String? = null
)
