package com.allavik.doctorgo.net.service

import app.core.Body
import app.core.CancellableJob
import app.core.GET
import app.core.Headers
import app.core.POST
import app.core.Query
import app.core.Url
import app.core.PUT
import com.allavik.doctorgo.data.Setup
import com.allavik.doctorgo.data.UserAccess
import com.allavik.doctorgo.net.ApiResponse
import com.allavik.doctorgo.net.ApiResponseToken
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.model.InstallationRequiredInfo
import com.allavik.doctorgo.net.model.UserAccessRequiredInfo

interface AllaVikService {

    /**
     * Besides the key, the auth token string goes in the "auth-token-qs" query parameter, and the
     * body carries the access details.
     */
    @PUT("user-access")
    fun userAccess(@Query("apiKey") apiKey: String, @Query("auth-token-qs") qs: String, @Body requiredInfo: UserAccessRequiredInfo): CancellableJob<ApiResponse<UserAccess>>

    @GET("setup")
    fun androidConfig(@Query("apiKey") apiKey: String): CancellableJob<ApiResponse<Setup>>

    /**
     * The JSON content type is set explicitly on this POST. Installation below declares no header.
     */
    @Headers("Content-Type: application/json")
    @POST("service/doctor-go/eligibility")
    fun eligibility(@Query("apiKey") apiKey: String, @Body info: EligibilityRequiredInfo): CancellableJob<Unit?>

    @POST("installation")
    fun installation(@Query("apiKey") apiKey: String, @Body info: InstallationRequiredInfo): CancellableJob<Unit?>

    /**
     * No path is given here. The whole target address comes from the url argument on each call.
     */
    @POST
    fun webviewAuth(
        @Url url: String,
        @Query("apiKey") apiKey: String,
    ): CancellableJob<ApiResponseToken<String>>

}
