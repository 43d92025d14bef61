/*
 * Moshi model of app settings; every field is nullable with a null default, so a key missing from
 * the JSON leaves that field null.
 */
package com.seldano.videocall.api

import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class Configuration(
    @Json(name = "min_app_version") val minAppVersion: String? = null,
    @Json(name = "payment_with_google") val paymentWithGoogle: Boolean? = null,
    @Json(name = "show_sms_login") val showSmsLogin: Boolean? = null,
    @Json(name = "welcome_message_professionals") val welcomeMessageProfessionals: String? = null
)
