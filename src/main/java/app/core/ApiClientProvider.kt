package app.core

import retrofit2.Retrofit

/**
 * The Retrofit instances the sign-in use cases build their services from (NetworkModule builds
 * them when the app starts): [get] serves AllaVikService on the customer API, [retrofit] serves
 * RegisterService on the core API.
 */
object ApiClientProvider {

    @JvmStatic
    fun get(): Retrofit = NetworkModule.customerRetrofit

    @JvmStatic
    fun retrofit(): Retrofit = NetworkModule.coreV2Retrofit
}
