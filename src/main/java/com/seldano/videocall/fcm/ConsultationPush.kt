/*
 * Moshi model of a consultation push: module and professional are required, the rest may be null,
 * and the JSON key deep_link fills deepLink.
 */
package com.seldano.videocall.fcm

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ConsultationPush(
    val module: String,
    val type: String?,
    @Json(name = "deep_link")
    val deepLink: String?,
    val professional: Professional
) {

    /**
     * Profile fields are all nullable, and VideocallPush reuses this type.
     */
    @Keep
    data class Professional(
        val name: String?,
        val description: String?,
        val avatar: String?,
        val hash: String?
    )
}
