/*
 * Builds one shared OkHttp client lazily, when client is first read. Each request passes the
 * header interceptor first and then BackendInterceptor, which may rewrite its URL.
 */
package app.core

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The chat SDK's HTTP client: every request carries the API key and, once signed in, the session
 * token; absolute URLs pass through the backend setting.
 */
class ClientProvider(private val dependencies: AppDependencies) {

    val client: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val builder = chain.request().newBuilder()
                // The headers are read per request, so a key or token set after the client was
                // built still goes out; a null value leaves the header off.
                dependencies.currentApiKey()?.let { builder.header("apiKey", it) }
                dependencies.sessionToken()?.let { builder.header("sessionToken", it) }
                chain.proceed(builder.build())
            })
            .addInterceptor(BackendInterceptor)
            .build()
    }

    /** Sends a request whose URL the code built (not from a base URL) to the backend setting. */
    object BackendInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url.toString()
            // Base URLs are already pointed at the backend (plain http); only the code's https URLs move.
            val target = if (url.startsWith("https://")) BackendSetting.url(url) else url
            // Rebuilds the request only when BackendSetting.url returned a different URL, and
            // keeps the original request otherwise.
            return if (target == url) chain.proceed(request)
            else chain.proceed(request.newBuilder().url(target).build())
        }
    }
}
