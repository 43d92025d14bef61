/*
 * Declares Retrofit endpoints for login, token refresh and logout, each returning a Deferred
 * Response to await from a coroutine.
 */
package com.seldano.videocall.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationRestApi {
    /**
     * Sends the user token and installation GUID as query parameters rather than a request body.
     */
    @POST("api/v3/auth/login")
    @Headers("ApiKeyRequired: true", "accept: application/json")
    fun login(
        @Query("user_token") token: String,
        @Query("installation_guid") userGuid: String
    ): Deferred<Response<AuthenticationSchema>>

    /**
     * Takes no arguments and, unlike login, also sets the AuthRequired header.
     */
    @POST("api/v3/auth/refresh")
    @Headers("ApiKeyRequired: true", "AuthRequired: true", "accept: application/json")
    fun refresh(): Deferred<Response<AuthenticationSchema>>


    @POST("api/v3/auth/logout")
    @Headers("ApiKeyRequired: true", "accept: application/json")
    fun logout(): Deferred<Response<Void>>
}
