/*
 * A single form-encoded Retrofit POST, addressed by the professional's hash, with no Authorization
 * header of its own.
 */
package com.seldano.chat.data.webservices.endpoints

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/** Asks a professional to write to the customer first. */
interface RequestMessageApi {

    /**
     * Retrofit leaves a null message out of the form.
     */
    @FormUrlEncoded
    @POST("customers/v1/professionals/{hash}/request-message")
    fun requestMessage(
        @Path("hash") hash: String,
        @Field("message") message: String?
    ): Completable
}
