/*
 * Lists the customer's documents wrapped in ApiReponse, whose data may be null, and fetches banner
 * ads and files without any Authorization header. The token parameters are nullable, and Retrofit
 * leaves a null header out of the request.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.BannerAdResponse
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse
import com.seldano.chat.data.webservices.entities.ReportListResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The clinical host (base .../api/): documents, prescriptions and banner ads. */
interface CoreApi {

    @GET("referrals")
    fun getReferrals(@Header("Authorization") token: String?): Single<ApiReponse<List<ReferralListResponse>>>

    @GET("reports")
    fun getReports(@Header("Authorization") token: String?): Single<ApiReponse<List<ReportListResponse>>>

    /**
     * Returns the same ReferralListResponse shape as getReferrals, from a path of its own.
     */
    @GET("derivations")
    fun getDerivations(@Header("Authorization") token: String?): Single<ApiReponse<List<ReferralListResponse>>>

    @GET("prescriptions")
    fun getPrescriptionList(@Header("Authorization") token: String?): Single<ApiReponse<List<PrescriptionListResponse>>>

    /**
     * A null campaign leaves the query parameter out of the URL.
     */
    @GET("banner-ads")
    fun getBannerAd(@Query("campaign") campaignId: String?): Single<BannerAdResponse>

    @GET("files/{id}")
    fun getPrescriptionFile(@Path("id") id: String): Single<ResponseBody>
}
