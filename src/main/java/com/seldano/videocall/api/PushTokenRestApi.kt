/*
 * Retrofit endpoints that store a push token and delete it; both return a Deferred Response of
 * Void, so only the status code carries meaning.
 */
package com.seldano.videocall.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API used to save and delete push tokens.
 */
interface PushTokenRestApi {
    @DELETE("api/v1/push/tokens/{token}")
    @Headers(
        "ApiKeyRequired: true",
        "accept: application/json"
    )
    fun delete(
        @Path("token") token: String
    ): Deferred<Response<Void>>

    @POST("api/v1/push/tokens")
    @Headers(
        "ApiKeyRequired: true",
        "AuthRequired: true",
        "accept: application/json"
    )
    /**
     * The token, os and device_id travel as query parameters, and this call also sends
     * AuthRequired, which delete does not.
     */
    fun store(
        @Query("token") token: String,
        @Query("os") os: String,
        @Query("device_id") deviceId: String?
    ): Deferred<Response<Void>>
}
