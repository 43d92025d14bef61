/*
 * Retrofit calls that register and remove a device's push token, each sending the given
 * Authorization header and yielding only success or failure.
 */
package com.seldano.chat.data.webservices.endpoints

import io.reactivex.Completable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Push tokens of the chat SDK (base .../api/v1/push/). */
interface NotificationsApi {

    /**
     * Retrofit leaves a null token or deviceId out of the form body.
     */
    @FormUrlEncoded
    @POST("tokens")
    fun registerPushToken(
        @Header("Authorization") authorization: String,
        @Field("token") token: String?,
        @Field("device_id") deviceId: String?
    ): Completable

    @DELETE("tokens/{token}")
    fun deletePushToken(
        @Header("Authorization") authorization: String,
        @Path("token") token: String
    ): Completable
}
