/*
 * Declares the Retrofit endpoints that register an installation, read its configuration and read
 * its setup. Each method returns a Deferred Response, so the caller awaits it and checks the
 * status code itself, because a non-2xx reply does not throw.
 */
package com.seldano.videocall.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API used to register the installation and to fetch its configuration and setup.
 */
interface InstallationRestApi {
    @POST("api/v3/installations")
    @Headers(
        "ApiKeyRequired: true",
        "accept: application/json"
    )
    /**
     * Every value is sent as a URL query parameter, not a body, and Retrofit drops nullable ones
     * such as referrer from the URL when they are null.
     */
    fun setInstallation(
        @Query("installation_guid") installationGuid: String,
        @Query("os_version") osVersion: String,
        @Query("os_name") osName: String,
        @Query("app_version") appVersion: String,
        @Query("country_code") countryCode: String?,
        @Query("language_code") language: String?,
        @Query("device_id") deviceId: String?,
        @Query("device_model") deviceModel: String?,
        @Query("referrer") referrer: String?
    ): Deferred<Response<Installation>>

    @GET("api/v3/config")
    @Headers(
        "ApiKeyRequired: true",
        "accept: application/json"
    )
    fun getConfiguration(): Deferred<Response<Configuration>>

    /**
     * Unlike the v3 calls, this one uses camelCase query names and adds a No-sessionToken header,
     * and only countryCode may be null.
     */
    @GET("2/setup")
    @Headers(
        "ApiKeyRequired: true",
        "No-sessionToken: true",
    )
    fun getSetup(
        @Query("osName") osName: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("installationGuid") installationGuid: String,
        @Query("deviceModel") deviceModel: String,
        @Query("deviceId") deviceId: String,
        @Query("bundleId") bundleId: String,
        @Query("languageCode") languageCode: String,
        @Query("countryCode") countryCode: String?
    ): Deferred<Response<Setup>>
}
