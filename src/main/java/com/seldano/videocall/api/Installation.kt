package com.seldano.videocall.api

import androidx.annotation.Keep
import app.core.Named
import java.util.Date

/**
 * Fields defaulting to null can be left out when constructing; installationGuid, osName,
 * osVersion, appVersion, deviceModel, createdAt and updatedAt must always be given.
 */
@Keep
data class Installation(
    @Named("installation_guid")
    val installationGuid: String,
    @Named("os_name")
    val osName: OSName,
    @Named("os_version")
    val osVersion: String,
    @Named("app_version")
    val appVersion: String,
    @Named("device_id")
    val deviceId: String? = null,
    @Named("device_model")
    val deviceModel: String,
    @Named("language_code")
    val languageCode: String? = null,
    @Named("country_code")
    val countryCode: String? = null,
    @Named("remote_address")
    val remoteAddress: String? = null,
    val referrer: String? = null,
    @Named("referrer_source")
    val referrerSource: String? = null,
    @Named("referrer_medium")
    val referrerMedium: String? = null,
    @Named("referrer_content")
    val referrerContent: String? = null,
    @Named("referrer_campaign")
    val referrerCampaign: String? = null,
    @Named("active_at")
    val activeAt: Date? = null,
    @Named("created_at")
    val createdAt: Date,
    @Named("updated_at")
    val updatedAt: Date
) {
    @Keep
    enum class OSName {
        @Named("android")
        ANDROID,
        @Named("ios")
        IOS
    }
}
