/*
 * Maps the errors of a prescription download: an HTTP 404 becomes a success carrying
 * EmptyResult.instance, and every other error, HTTP or not, is emitted again unchanged.
 */
package app.core

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException

object PrescriptionErrorMapper : Function<Throwable, SingleSource<out Any>> {
    @Throws(Exception::class)
    override fun apply(throwable: Throwable): SingleSource<out Any> {
        return if (throwable is HttpException) {
            if (throwable.code() == 404) {
                Single.just(EmptyResult.instance)
            } else {
                Single.error(throwable)
            }
        } else {
            Single.error(throwable)
        }
    }
}
