/*
 * Declares coroutine-style Retrofit endpoints that read and cancel invitations. Each returns a
 * Deferred, so Retrofit needs a call adapter that builds Deferred results, and callers await the
 * Response and check its status themselves.
 */
package com.allavik.doctorgo.net.service

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import kotlinx.coroutines.Deferred
import retrofit2.Response
import com.allavik.doctorgo.data.InvitationUsers
import com.allavik.doctorgo.net.ApiResponse

interface InvitationUsersService {
    /**
     * This endpoint sends the key under the lowercase query name apikey, unlike deleteInvitation.
     */
    @GET("whitelabel/v1/invited/users/{invitationcode}")
    fun getInvitationUsers(
        @Path("invitationcode") invitationcode: String,
        @Query("apikey") apikey: String,
    ): Deferred<Response<ApiResponse<InvitationUsers>>>

    @PUT("whitelabel/v1/auth/unsubscribe/{usertoken}")
    fun deleteInvitation(
        @Path("usertoken") userToken: String,
        @Query("apiKey") apiKey: String,
        @Query("token") token: String,
    ): Deferred<Response<Void>>
}
