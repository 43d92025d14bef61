/*
 * Declares the Retrofit endpoints for customer sign-up, invitation code and coupon lookup, the
 * banner ad and two service reports, and each one returns a Call that the caller must execute or
 * enqueue.
 */
package com.allavik.doctorgo.net.service

import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import app.core.HtmlAd
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.allavik.doctorgo.data.CodeListResponse
import com.allavik.doctorgo.net.ApiResponse
import com.allavik.doctorgo.net.customerapi.DataContent
import com.allavik.doctorgo.net.model.CommunicationsRequiredInfo
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.model.RegisterRequiredInfo

interface RegisterService {

    @Headers("Content-Type: application/json")
    @POST("api/customers")
    fun signUp(@Query("apiKey") apiKey: String, @Body info: RegisterRequiredInfo): Call<Unit?>

    /**
     * The company key fills the path and the app key goes in the query. The code is sent as the
     * filters[eq:code] filter, and when code is null Retrofit leaves that query out, so the list
     * comes back unfiltered.
     */
    @Headers("Accept: application/json")
    @GET("api/companies/{apikey}/invitations")
    fun checkCode(
        @Path("apikey") companyApiKey: String,
        @Query("apiKey") apiKey: String,
        @Query("filters[eq:code]") code: String?,
    ): Call<ApiResponse<List<CodeListResponse>>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @GET("api/companies/{company}/promotions")
    fun getCoupon(
        @Path("company") company: String?,
        @Query("apiKey") apiKey: String?,
        @Query("filters[eq:code]") couponCode: String?,
    ): Call<ApiResponse<List<DataContent>>>

    @GET("api/companies/{apikey}/html-ad")
    fun getBannerAd(
        @Path("apikey") companyApiKey: String,
        @Query("apiKey") apiKey: String,
    ): Call<HtmlAd>

    @Headers("Content-Type: application/json")
    @POST("service/doctor-go/communications")
    fun communications(@Query("apiKey") apiKey: String, @Body info: CommunicationsRequiredInfo): Call<Unit?>

    /**
     * Sends the same EligibilityRequiredInfo body type as the eligibility endpoint, but to the
     * sales path.
     */
    @Headers("Content-Type: application/json")
    @POST("service/doctor-go/sales")
    fun sales(@Query("apiKey") apiKey: String, @Body info: EligibilityRequiredInfo): Call<Unit?>
}
