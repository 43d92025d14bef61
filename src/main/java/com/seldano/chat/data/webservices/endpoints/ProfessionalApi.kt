package com.seldano.chat.data.webservices.endpoints

import com.seldano.chat.domain.entities.Professional
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProfessionalApi {

    /** One list of the setup; endpoint is relative to the professional host's api/. */
    @GET
    fun getProfessionals(
        @Url endpoint: String,
        @Header("Authorization") authorization: String
    ): Single<List<Professional>>
}
