/*
 * Retrofit interface for the directory web service; each method sends a GET to its relative path
 * with query parameters and returns an RxJava Single emitting the decoded body. Retrofit leaves
 * out query parameters passed as null, so any nullable argument can be omitted.
 */
package com.norrorex.medicaldirectory.data.webservices.endpoints

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import com.norrorex.medicaldirectory.data.webservices.entities.GetCategoriesResponse
import com.norrorex.medicaldirectory.data.webservices.entities.GetProfessionalsResponse
import com.norrorex.medicaldirectory.data.webservices.entities.GetSpecialitiesResponse
import com.norrorex.medicaldirectory.data.webservices.entities.SearchAddressResponse

internal interface MedicalDirectoryApi {

    /**
     * Either a coordinate string or a free-text address can be sent.
     */
    @GET("address")
    fun getAddresses(@Query("latlng") latlng: String?, @Query("address") address: String?): Single<SearchAddressResponse>

    @GET("categories")
    fun getCategories(@Query("page") page: Long?, @Query("itemsPerPage") itemsPerPage: Long?): Single<GetCategoriesResponse>

    /**
     * categoryId is required here, unlike the other filters.
     */
    @GET("specialities")
    fun getSpecialities(@Query("categoryId") categoryId: Long, @Query("page") page: Long?, @Query("itemsPerPage") itemsPerPage: Long?): Single<GetSpecialitiesResponse>

    /**
     * Every filter and the paging values are optional.
     */
    @GET("professionals")
    fun getProfessionals(
            @Query("keywords") keywords: String?,
            @Query("categoryId") categoryId: Long?,
            @Query("specialityId") specialityId: Long?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("page") page: Long?,
            @Query("itemsPerPage") itemsPerPage: Long?): Single<GetProfessionalsResponse>

}
