/*
 * Fetches one professional by hash from the customers v1 path; the caller supplies the whole
 * Authorization value.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.domain.entities.Professional
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ConsultationsApi {

    @GET("customers/v1/professionals/{hash}")
    fun getProfessional(
        @Header("Authorization") authorization: String,
        @Path("hash") hash: String
    ): Single<Professional>
}
