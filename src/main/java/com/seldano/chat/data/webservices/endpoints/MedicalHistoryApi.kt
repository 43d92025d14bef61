/*
 * Reads and edits the customer's allergies, diseases, medications and BMI entries, and lists
 * reports and referrals, each call taking the full Authorization value from the caller. Updates
 * and deletes address an entry by the numeric id in the path. Creates and updates send a body
 * object, except postAllergy, which posts form fields. Deletes return Completable, so only success
 * or failure comes back.
 */
package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.data.webservices.entities.ExternalAllergy
import com.seldano.chat.data.webservices.entities.ExternalBMI
import com.seldano.chat.data.webservices.entities.ExternalDisease
import com.seldano.chat.data.webservices.entities.ExternalMedication
import com.seldano.chat.data.webservices.entities.GetAllergiesResponse
import com.seldano.chat.data.webservices.entities.GetBMIResponse
import com.seldano.chat.data.webservices.entities.GetDiseasesResponse
import com.seldano.chat.data.webservices.entities.GetMedicationsResponse
import com.seldano.chat.data.webservices.entities.GetReferralsResponse
import com.seldano.chat.data.webservices.entities.GetReportsResponse
import com.seldano.chat.data.webservices.entities.PostAllergyResponse
import com.seldano.chat.data.webservices.entities.PostBMIResponse
import com.seldano.chat.data.webservices.entities.PostDiseaseResponse
import com.seldano.chat.data.webservices.entities.PostMedicationResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The medical history (base .../customers/v1/medical-history/); every call carries "Bearer jwt". */
interface MedicalHistoryApi {

    @GET("allergies")
    fun getAllergies(@Header("Authorization") authorization: String): Single<GetAllergiesResponse>

    /**
     * Form fields instead of a body, and a null description is left out of the form.
     */
    @FormUrlEncoded
    @POST("allergies")
    fun postAllergy(
        @Header("Authorization") authorization: String,
        @Field("name") name: String,
        @Field("typeId") typeId: String,
        @Field("description") description: String?
    ): Single<PostAllergyResponse>

    /**
     * Updates send the whole ExternalAllergy object, while postAllergy sends only three fields.
     */
    @PUT("allergies/{id}")
    fun putAllergy(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long,
        @Body allergy: ExternalAllergy
    ): Single<PostAllergyResponse>

    @DELETE("allergies/{id}")
    fun deleteAllergy(@Header("Authorization") authorization: String, @Path("id") id: Long): Completable

    @GET("diseases")
    fun getDiseases(@Header("Authorization") authorization: String): Single<GetDiseasesResponse>

    @POST("diseases")
    fun postDisease(@Header("Authorization") authorization: String, @Body disease: ExternalDisease): Single<PostDiseaseResponse>

    @PUT("diseases/{id}")
    fun putDisease(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long,
        @Body disease: ExternalDisease
    ): Single<PostDiseaseResponse>

    @DELETE("diseases/{id}")
    fun deleteDisease(@Header("Authorization") authorization: String, @Path("id") id: Long): Completable

    /**
     * All four query values are optional, and a null one is left out of the URL.
     */
    @GET("medications")
    fun getMedications(
        @Header("Authorization") authorization: String,
        @Query("userhash") userhash: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("order") order: String?
    ): Single<GetMedicationsResponse>

    @POST("medications")
    fun postMedication(
        @Header("Authorization") authorization: String,
        @Body medication: ExternalMedication
    ): Single<PostMedicationResponse>

    @PUT("medications/{id}")
    fun putMedication(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long,
        @Body medication: ExternalMedication
    ): Single<PostMedicationResponse>

    @DELETE("medications/{id}")
    fun deleteMedication(@Header("Authorization") authorization: String, @Path("id") id: Long): Completable

    /**
     * Paged like getMedications, with the same four optional query values.
     */
    @GET("bmi")
    fun getBMIs(
        @Header("Authorization") authorization: String,
        @Query("userhash") userhash: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("order") order: String?
    ): Single<GetBMIResponse>

    @POST("bmi")
    fun postBMI(@Header("Authorization") authorization: String, @Body bmi: ExternalBMI): Single<PostBMIResponse>

    /**
     * Both parameters are nullable here, but Retrofit fails the request with
     * IllegalArgumentException when the path value or the body is null.
     */
    @PUT("bmi/{id}")
    fun putBMI(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long?,
        @Body bmi: ExternalBMI?
    ): Single<PostBMIResponse>

    @DELETE("bmi/{id}")
    fun deleteBMI(@Header("Authorization") authorization: String, @Path("id") id: Long): Completable

    /**
     * Takes a full or relative URL from the caller instead of a fixed path; Retrofit resolves a
     * relative one against the base URL.
     */
    @GET
    fun getReports(@Url url: String, @Header("Authorization") authorization: String): Single<GetReportsResponse>

    /**
     * Returns GetReferralsResponse, not the ApiReponse-wrapped list that CoreApi.getReferrals
     * returns.
     */
    @GET("referrals")
    fun getReferrals(@Header("Authorization") authorization: String): Single<GetReferralsResponse>
}
