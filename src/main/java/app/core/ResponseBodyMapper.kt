package app.core

import `$`.pv1

import okhttp3.ResponseBody

internal object ResponseBodyMapper : pv1<ResponseBody, ResponseBody> {
    override fun apply(t: ResponseBody): ResponseBody = t
}
