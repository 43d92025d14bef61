/*
 * Identity mapper that passes the prescription file body through unchanged.
 */
package app.core

import io.reactivex.functions.Function

import okhttp3.ResponseBody

internal object ResponseBodyMapper : Function<ResponseBody, ResponseBody> {
    override fun apply(t: ResponseBody): ResponseBody = t
}
