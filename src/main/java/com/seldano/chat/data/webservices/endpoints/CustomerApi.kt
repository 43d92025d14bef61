/*
 * Groups the customer calls. authenticate posts an installation id and a user token as a form,
 * while getUserData and getSetup send device details as query parameters and take no Authorization
 * parameter. The profile and invitation calls take the full header value from the caller.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.data.webservices.entities.AuthenticationResponse
import com.seldano.chat.data.webservices.entities.SendInvitationCodeBody
import com.seldano.chat.data.webservices.entities.SendInvitationCodeResponse
import com.seldano.chat.data.webservices.entities.UpdateProfileInfoBody
import com.seldano.chat.data.webservices.entities.UserDataResponse
import com.seldano.chat.domain.entities.Setup
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The customer host: SSO login, the customer's data and the SDK setup. */
interface CustomerApi {

    /**
     * Form-encoded: both fields go in the body as key=value pairs, not as an object body.
     */
    @FormUrlEncoded
    @POST("sdk/v1/authenticate")
    fun authenticate(
        @Field("installationGuid") installationGuid: String,
        @Field("userToken") userToken: String
    ): Single<AuthenticationResponse>

    /**
     * A null referrer drops that query parameter; the other four are always sent.
     */
    @GET("sdk/v1/user-data")
    fun getUserData(
        @Query("os") os: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("model") model: String,
        @Query("referrer") referrer: String?
    ): Single<UserDataResponse>

    /**
     * deviceId, deviceName and cacheVersion are left out of the URL when null, and the other six
     * are always sent.
     */
    @GET("sdk/v1/setup")
    fun getSetup(
        @Query("osName") osName: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("installationGuid") installationGuid: String,
        @Query("deviceModel") deviceModel: String,
        @Query("deviceId") deviceId: String?,
        @Query("bundleId") bundleId: String,
        @Query("deviceName") deviceName: String?,
        @Query("cacheVersion") cacheVersion: Int?
    ): Single<Setup>

    /** The customer completes the profile (name, gender, birth date...). */
    @PUT("sdk/v1/profile")
    fun updateProfileInfo(@Header("Authorization") authorization: String, @Body body: UpdateProfileInfoBody): Completable

    /** The customer joins another customer's plan with the code that customer shared. */
    @POST("sdk/v1/invitation-code")
    fun sendInvitationCode(@Header("Authorization") authorization: String, @Body body: SendInvitationCodeBody): Single<SendInvitationCodeResponse>
}
