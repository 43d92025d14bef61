/*
 * Builds the Retrofit clients for four backend services and exposes one typed API interface per
 * service. The initializer picks a host for each service from the build mode and passes it to
 * createRetrofit. That method assembles an OkHttp client with certificate pinning, header
 * injection, silent logging and fixed timeouts, then adds a Moshi converter and a coroutine call
 * adapter. HeaderInterceptor reads the shared ConsultationType values as each request is sent, so
 * the key and token attached are the ones current at send time, not when the client was built.
 */
package app.core

import com.seldano.videocall.api.AuthenticationRestApi
import com.seldano.videocall.api.InstallationRestApi
import com.seldano.videocall.api.PushTokenRestApi
import com.seldano.videocall.api.VideoCallBuildMode
import com.seldano.videocall.api.VideocallsRestApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Kotlin initializes this object, and so runs init and builds all four clients, on its first
 * access; the API fields never change after that.
 */
object AuthSessionHolder {

    val authenticationApi: AuthenticationRestApi
    val installationApi: InstallationRestApi
    val pushTokenApi: PushTokenRestApi
    val videocallsApi: VideocallsRestApi

    /**
     * Each call creates a new OkHttpClient and Retrofit instance, so the four services share no
     * connection pool or interceptor instance.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        val builder = Retrofit.Builder()
        val client = OkHttpClient().newBuilder()
            .certificatePinner(
                CertificatePinner.Builder().run {
                    // OkHttp accepts a host when at least one pin listed under any pattern
                    // matching that host matches a certificate in the chain; a leading star covers
                    // exactly one label.
                    add("*.partner.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                    add("*.telehealth.example", "sha256/EV9p8vIn3Hymg3bGIgbfRjnrnqGZ0BK4/iXJKtzJNLQ=")
                    add("*.dev.telehealth.example", "sha256/MofnIEjUHZTreFnZIfryhLxHawXP9waciakllcjKgKw=")
                    add("*.staging.telehealth.example", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                    add("*.telehealth.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                    add("*.dev.telehealth.example", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                    add("*.staging.telehealth.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                    add("*.telehealth.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                    add("*.dev.telehealth.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                    add("*.staging.telehealth.example", "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I==")
                    add("*.dev.telehealth.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                    build()
                }
            )
            .addInterceptor(HeaderInterceptor())
        // With level NONE the logging interceptor passes requests and responses through without
        // writing anything.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        // Connects and writes give up after 30 seconds, and reads after 20 seconds without data.
        client
            .addInterceptor(logging)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)

        builder.client(client.build())

        // Retrofit rejects a base URL that does not end in a slash; trimming first turns any
        // number of trailing slashes into exactly one, and a URL with none gains one.
        builder.baseUrl(BackendSetting.url(baseUrl.trimEnd('/') + "/"))

        // KotlinJsonAdapterFactory builds adapters for Kotlin classes by reflection, and the Date
        // adapter is wrapped in nullSafe so a JSON null becomes a null Date instead of reaching
        // the ISO parser.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            // Moshi's List adapter reads into an ArrayList, so it serves the models' ArrayList fields.
            .add(JsonAdapter.Factory { type, _, m ->
                if (type is ParameterizedType && type.rawType == ArrayList::class.java)
                    m.adapter<Any>(Types.newParameterizedType(List::class.java, *type.actualTypeArguments)) else null
            })
            .add(Date::class.java, AppContext.IsoDateTypeAdapter.nullSafe())
            .build()
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))

        // Lets the API interfaces declare Deferred return types that coroutines can await.
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())

        return builder.build()
    }

    /**
     * Marker headers on each request decide which credentials are attached before it goes out.
     */
    class HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val builder = request.newBuilder()

            // The apiKey header is added only when the marker is present and a key is set; a null
            // key sends the request without it.
            if (request.header("ApiKeyRequired") != null) {
                val ak: String? = ConsultationType.apiKey
                if (ak != null) {
                    builder.addHeader("apiKey", ak)
                }
            } else {
                builder.removeHeader("ApiKeyRequired")
            }
            // The value joins the token type and the access token with one space, so a type of
            // Bearer and a token of abc give "Bearer abc".
            if (request.header("AuthRequired") != null) {
                builder.addHeader(
                    "Authorization",
                    ConsultationType.tokenType.toString() + " " + ConsultationType.accessToken
                )
            } else {
                builder.removeHeader("AuthRequired")
            }
            return chain.proceed(builder.build())
        }
    }

    init {
        // All four host choices switch on the same build mode, so every client points at one
        // environment; authentication and installation share a host.
        val baseurl_authentication = when (BuildConfig.buildMode) {
            VideoCallBuildMode.DEV -> "https://customer.dev.telehealth.example"
            VideoCallBuildMode.STAGING -> "https://customer.staging.telehealth.example"
            VideoCallBuildMode.PRODUCTION -> "https://customer.telehealth.example"
        }
        authenticationApi = this.createRetrofit(baseurl_authentication).create(
            AuthenticationRestApi::class.java
        )

        val baseurl_installations = when (BuildConfig.buildMode) {
            VideoCallBuildMode.DEV -> "https://customer.dev.telehealth.example"
            VideoCallBuildMode.STAGING -> "https://customer.staging.telehealth.example"
            VideoCallBuildMode.PRODUCTION -> "https://customer.telehealth.example"
        }
        installationApi = this.createRetrofit(baseurl_installations).create(
            InstallationRestApi::class.java
        )

        val baseurl_notifications = when (BuildConfig.buildMode) {
            VideoCallBuildMode.DEV -> "https://notifications.dev.telehealth.example"
            VideoCallBuildMode.STAGING -> "https://notifications.staging.telehealth.example"
            VideoCallBuildMode.PRODUCTION -> "https://notifications.telehealth.example"
        }
        pushTokenApi = this.createRetrofit(baseurl_notifications).create(
            PushTokenRestApi::class.java
        )

        val baseurl_consultations = when (BuildConfig.buildMode) {
            VideoCallBuildMode.DEV -> "https://consultations.dev.telehealth.example"
            VideoCallBuildMode.STAGING -> "https://consultations.staging.telehealth.example"
            VideoCallBuildMode.PRODUCTION -> "https://consultations.telehealth.example"
        }
        videocallsApi = this.createRetrofit(baseurl_consultations).create(
            VideocallsRestApi::class.java
        )
    }

}
