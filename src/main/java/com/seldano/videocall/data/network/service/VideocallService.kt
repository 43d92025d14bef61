/*
 * Declares the Retrofit endpoints for creating video calls, looking up and updating participants,
 * reading and posting NPS entries, and reporting consultation errors from either side. Each method
 * only builds a Call; nothing is sent until it is executed or enqueued. Participant lookups and
 * updates share api/participants, while NPS calls put the API key into the path.
 */
package com.seldano.videocall.data.network.service

import retrofit2.Call
import com.seldano.videocall.api.ApiResponse
import com.seldano.videocall.domain.model.NPSInfo
import com.seldano.videocall.domain.model.NPSListResponse
import com.seldano.videocall.domain.model.SignInBody
import com.seldano.videocall.domain.model.StatusBody
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface VideocallService {
    /**
     * Most endpoints carry an AuthRequired marker header instead of a token; the NPS ones carry
     * ApiKeyRequired instead.
     */
    @Headers(value = ["AuthRequired: true", "Accept: application/json", "Content-Type: application/json"])
    @POST(value = "api/video-calls")
    fun createVideocall(@Body requestBody: VideocallInfo): Call<Unit>

    @Headers(value = ["AuthRequired: true", "Accept: application/json"])
    @GET(value = "api/participants")
    fun getCurrentVideocall(
        @Query(value = "filters[eq:video_call]") videocallId: String
    ): Call<ApiResponse<List<VideocallListResponse>>>

    /**
     * Same endpoint as getCurrentVideocall, but filtered by status and user, so one query can find
     * a user's participant rows.
     */
    @Headers(value = ["AuthRequired: true", "Accept: application/json"])
    @GET(value = "api/participants")
    fun getStartedVideocall(
        @Query(value = "filters[orx:eq:status]") status: String,
        @Query(value = "filters[eq:user]") userId: String
    ): Call<ApiResponse<List<VideocallListResponse>>>

    /**
     * The videocallId value fills the {participant} segment; signInVideocall and
     * changeStatusVideocall hit the same PUT URL and differ only in body type.
     */
    @Headers(value = ["AuthRequired: true", "Accept: application/json", "Content-Type: application/json"])
    @PUT(value = "api/participants/{participant}")
    fun signInVideocall(
        @Path(value = "participant") videocallId: String,
        @Body requestBody: SignInBody
    ): Call<Unit>

    @Headers(value = ["AuthRequired: true", "Accept: application/json", "Content-Type: application/json"])
    @PUT(value = "api/participants/{participant}")
    fun changeStatusVideocall(
        @Path(value = "participant") videocallId: String,
        @Body requestBody: StatusBody
    ): Call<Unit>

    /**
     * The apiKey argument becomes a path segment, so it appears in the request URL itself.
     */
    @Headers(value = ["Accept: application/json", "ApiKeyRequired: true"])
    @GET(value = "api/companies/{apiKey}/nps")
    fun getUrlNPS(
        @Path(value = "apiKey") apiKey: String,
        @Query(value = "filters[eq:id]") userId: String
    ): Call<ApiResponse<List<NPSListResponse>>>

    @Headers(value = ["Accept: application/json", "ApiKeyRequired: true", "Content-Type: application/json"])
    @POST(value = "api/companies/{apiKey}/nps")
    fun createNPS(
        @Path(value = "apiKey") apiKey: String,
        @Body requestBody: NPSInfo
    ): Call<Unit>

    /**
     * Reports a video consultation error, from the customer or the professional side.
     */
    @Headers(value = ["AuthRequired: true", "accept: application/json"])
    @POST(value = "customers/v1/video-consultations/{vc_id}/error")
    fun sendCustomerVcError(
        @Path(value = "vc_id") vcId: Int,
        @Body requestBody: VideocallError
    ): Call<Unit>

    /**
     * Mirrors sendCustomerVcError under the professionals prefix; the lowercase accept header name
     * matches Accept since HTTP header names are case-insensitive.
     */
    @Headers(value = ["AuthRequired: true", "accept: application/json"])
    @POST(value = "professionals/v1/video-consultations/{vc_id}/error")
    fun sendProfessionalVcError(
        @Path(value = "vc_id") vcId: Int,
        @Body requestBody: VideocallError
    ): Call<Unit>
}
