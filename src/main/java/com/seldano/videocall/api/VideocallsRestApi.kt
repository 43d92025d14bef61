/*
 * Retrofit endpoints for the customer's video consultations and calls: requesting one, reading the
 * current one, cancelling it, and picking up or hanging up a call. Every method sends AuthRequired
 * and returns a Deferred Response, so the caller judges success from the status code.
 */
package com.seldano.videocall.api

import kotlinx.coroutines.Deferred
import com.seldano.videocall.domain.model.RequestOldVideocall
import com.seldano.videocall.domain.model.StatusBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VideocallsRestApi {
    @PUT("customers/v2/video-consultations/{videoConsultationId}")
    @Headers(
        "AuthRequired: true",
        "Accept: application/json",
        "Content-Type: application/json"
    )
    fun cancelCall(
        @Path("videoConsultationId") videoConsultationId: Int?,
        @Body statusBody: StatusBody
    ): Deferred<Response<Void>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * in the base URL, while paths without it, like customers/v2, are appended to that base path.
     */
    @GET("/customers/v1/video-consultations/current")
    @Headers(
        "AuthRequired: true",
        "accept: application/json"
    )
    fun getCurrentRequest(): Deferred<Response<CurrentConsultationResponse>>

    @POST("/customers/v1/video-calls/{videoCallId}/hang-up")
    @Headers(
        "AuthRequired: true",
        "accept: application/json"
    )
    fun hangUpCall(
        @Path("videoCallId") videoCallId: Int
    ): Deferred<Response<Void>>

    @POST("/customers/v1/video-calls/{videoCallId}/pick-up")
    @Headers(
        "AuthRequired: true",
        "accept: application/json"
    )
    /**
     * Pick-up and hang-up take the video call id, not the consultation id that cancelCall uses.
     */
    fun pickUpCall(
        @Path("videoCallId") videoCallId: Int
    ): Deferred<Response<Void>>

    @POST("customers/v1/video-consultations-1to1")
    @Headers(
        "AuthRequired: true",
        "accept: application/json"
    )
    fun request1to1Call(@Body professionalHash: OneToOneVcBody): Deferred<Response<requestOneToOneCallResponse>>

    @POST("customers/v2/video-consultations")
    @Headers(
        "AuthRequired: true",
        "accept: application/json"
    )
    fun requestCall(@Body requestOldVideocall: RequestOldVideocall): Deferred<Response<ConsultationResponse>>
}
