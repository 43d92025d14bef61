/*
 * A Retrofit call that fetches the customer's prescription inside the backend's data envelope.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.PrescriptionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface PrescriptionApi {

    /**
     * The relative path resolves against the Retrofit base URL.
     */
    @GET("customers/v1/prescription")
    fun getPrescription(@Header("Authorization") authorization: String): Single<ApiReponse<PrescriptionResponse>>
}
