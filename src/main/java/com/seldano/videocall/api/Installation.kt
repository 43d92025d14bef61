/*
 * Describes one app installation for the API via Moshi, mapping snake_case JSON keys to properties
 * and the OS name to an enum.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

/**
 * Properties with defaults may be left out of the JSON, but createdAt, updatedAt and the other
 * non-null properties without defaults must be present. The Date fields need a Date adapter
 * registered with Moshi.
 */
@Keep
data class Installation(
    @Json(name = "installation_guid")
    val installationGuid: String,
    @Json(name = "os_name")
    val osName: OSName,
    @Json(name = "os_version")
    val osVersion: String,
    @Json(name = "app_version")
    val appVersion: String,
    @Json(name = "device_id")
    val deviceId: String? = null,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "language_code")
    val languageCode: String? = null,
    @Json(name = "country_code")
    val countryCode: String? = null,
    @Json(name = "remote_address")
    val remoteAddress: String? = null,
    val referrer: String? = null,
    @Json(name = "referrer_source")
    val referrerSource: String? = null,
    @Json(name = "referrer_medium")
    val referrerMedium: String? = null,
    @Json(name = "referrer_content")
    val referrerContent: String? = null,
    @Json(name = "referrer_campaign")
    val referrerCampaign: String? = null,
    @Json(name = "active_at")
    val activeAt: Date? = null,
    @Json(name = "created_at")
    val createdAt: Date,
    @Json(name = "updated_at")
    val updatedAt: Date
) {
    /**
     * Serialized as lowercase "android" or "ios"; any other value fails to parse.
     */
    @Keep
    enum class OSName {
        @Json(name = "android")
        ANDROID,
        @Json(name = "ios")
        IOS
    }
}
