/*
 * Declares the chat calls that Retrofit turns into requests under one professional's path, each
 * taking the full Authorization value from the caller. Both sends return the stored Message:
 * ChatActivity swaps it in for its unsent row, or adds it after checking the server id.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.data.Message
import com.seldano.chat.data.webservices.entities.MessageBody
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The conversation with one professional, keyed by the professional's id. */
interface ChatApi {

    /** Messages oldest first; before/after are message ids that bound the page. */
    @GET("v1/professionals/{professionalId}/messages")
    fun getMessages(
        @Header("Authorization") authorization: String,
        @Path("professionalId") professionalId: Int,
        @Query("limit") limit: Int?,
        @Query("before") before: String?,
        @Query("after") after: String?
    ): Single<List<Message>>

    @POST("v1/professionals/{professionalId}/messages")
    fun sendMessage(
        @Header("Authorization") authorization: String,
        @Path("professionalId") professionalId: Int,
        @Body body: MessageBody
    ): Single<Message>

    /**
     * Multipart: the caller builds the whole part, including the field name and the file name.
     */
    @Multipart
    @POST("v1/professionals/{professionalId}/files")
    fun sendFile(
        @Header("Authorization") authorization: String,
        @Path("professionalId") professionalId: Int,
        @Part file: MultipartBody.Part
    ): Single<Message>

    /**
     * Completable: only success or failure comes back, and the event string travels as a query
     * parameter.
     */
    @POST("v1/professionals/{professionalId}/typing")
    fun sendTyping(
        @Header("Authorization") authorization: String,
        @Path("professionalId") professionalId: Int,
        @Query("event") event: String
    ): Completable
}
