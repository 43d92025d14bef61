/*
 * Turns a Retrofit download response into a Single that emits the body on a 2xx status and fails
 * with a generic error otherwise.
 */
package app.core

import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

object DownloadBodyMapper : Function<Response<ResponseBody>, Single<ResponseBody>> {
    override fun apply(result: Response<ResponseBody>): Single<ResponseBody> {
        return if (result.isSuccessful) {
            Single.just(result.body())
        } else {
            val throwable = Throwable("Unable to download File")
            Single.error(throwable)
        }
    }
}
