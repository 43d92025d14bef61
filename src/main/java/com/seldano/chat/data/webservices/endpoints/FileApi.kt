/*
 * Streams a download from a URL the caller gives. The caller must read and close the body, and
 * non-2xx statuses arrive as responses, not as errors.
 */
package com.seldano.chat.data.webservices.endpoints

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileApi {

    @Streaming
    @GET
    fun downloadFileWithDynamicUrl(@Url url: String): Single<Response<ResponseBody>>
}
