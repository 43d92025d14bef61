/*
 * Declares the Retrofit endpoints for user access, setup, eligibility, installation and web view
 * authentication. Each method returns an unstarted Call that the caller must execute or enqueue.
 * Every request sends the app key as the apiKey query parameter. The Unit-typed calls ignore any
 * response body, so callers judge them by status alone.
 */
package com.allavik.doctorgo.net.service

import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.http.PUT
import com.allavik.doctorgo.data.Setup
import com.allavik.doctorgo.data.UserAccess
import com.allavik.doctorgo.net.ApiResponse
import com.allavik.doctorgo.net.ApiResponseToken
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.model.InstallationRequiredInfo
import com.allavik.doctorgo.net.model.UserAccessRequiredInfo

interface AllaVikService {

    @PUT("user-access")
    fun userAccess(@Query("apiKey") apiKey: String, @Query("auth-token-qs") qs: String, @Body requiredInfo: UserAccessRequiredInfo): Call<ApiResponse<UserAccess>>

    @GET("setup")
    fun androidConfig(@Query("apiKey") apiKey: String): Call<ApiResponse<Setup>>

    @Headers("Content-Type: application/json")
    @POST("service/doctor-go/eligibility")
    fun eligibility(@Query("apiKey") apiKey: String, @Body info: EligibilityRequiredInfo): Call<Unit?>

    @POST("installation")
    fun installation(@Query("apiKey") apiKey: String, @Body info: InstallationRequiredInfo): Call<Unit?>

    @POST
    fun webviewAuth(
        @Url url: String,
        @Query("apiKey") apiKey: String,
    ): Call<ApiResponseToken<String>>

}
