package com.norrorex.medicaldirectory.data.webservices.endpoints

import `$`.bv1
import app.core.GetRequest
import app.core.QueryParam
import com.norrorex.medicaldirectory.data.webservices.entities.GetCategoriesResponse
import com.norrorex.medicaldirectory.data.webservices.entities.GetProfessionalsResponse
import com.norrorex.medicaldirectory.data.webservices.entities.GetSpecialitiesResponse
import com.norrorex.medicaldirectory.data.webservices.entities.SearchAddressResponse

internal interface MedicalDirectoryApi {

    @GetRequest("address")
    fun getAddresses(@QueryParam("latlng") latlng: String?, @QueryParam("address") address: String?): bv1<SearchAddressResponse>

    @GetRequest("categories")
    fun getCategories(@QueryParam("page") page: Long?, @QueryParam("itemsPerPage") itemsPerPage: Long?): bv1<GetCategoriesResponse>

    @GetRequest("specialities")
    fun getSpecialities(@QueryParam("categoryId") categoryId: Long, @QueryParam("page") page: Long?, @QueryParam("itemsPerPage") itemsPerPage: Long?): bv1<GetSpecialitiesResponse>

    @GetRequest("professionals")
    fun getProfessionals(
            @QueryParam("keywords") keywords: String?,
            @QueryParam("categoryId") categoryId: Long?,
            @QueryParam("specialityId") specialityId: Long?,
            @QueryParam("latitude") latitude: Double?,
            @QueryParam("longitude") longitude: Double?,
            @QueryParam("page") page: Long?,
            @QueryParam("itemsPerPage") itemsPerPage: Long?): bv1<GetProfessionalsResponse>

}
