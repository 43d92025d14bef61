/*
 * Keeps the directory's Retrofit API, caches and location in one private object that every
 * instance points at. Address lookups run on an IO thread and report on the main thread through
 * AddressCallback, with the HTTP status or a fallback code on failure. Every request passes an
 * OkHttp interceptor that rewrites its URL and adds the stored credential headers.
 */
package app.core

import android.content.Context
import android.location.Location
import android.util.LongSparseArray
import com.norrorex.medicaldirectory.data.webservices.endpoints.MedicalDirectoryApi
import com.norrorex.medicaldirectory.domain.entities.Address
import com.norrorex.medicaldirectory.domain.entities.Category
import com.norrorex.medicaldirectory.domain.entities.Professional
import com.norrorex.medicaldirectory.domain.entities.Speciality
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The medical directory's data: its API client, the categories, specialities and professionals
 * loaded so far (by id) and the last location. Java callers reach it as DirectoryRepository.instance
 * (made by MedicalDirectoryClient), Kotlin callers as DirectoryRepository itself (the companion);
 * every handle shares the same caches and location.
 */
open class DirectoryRepository(context: Context?) {

    /**
     * Each field copies a reference to Shared's object, not its contents, so every instance holds
     * the very same maps.
     */
    @JvmField
    internal val api: MedicalDirectoryApi = Shared.api
    @JvmField
    val categories: LongSparseArray<Category> = Shared.categories
    @JvmField
    val specialities: LongSparseArray<Speciality> = Shared.specialities
    @JvmField
    val professionals: LongSparseArray<Professional> = Shared.professionals

    /**
     * Returns the same api object; no second client is built.
     */
    internal val apiHolder: MedicalDirectoryApi
        get() = api

    interface AddressCallback {
        fun onResult(error: Throwable?, code: Int, addresses: List<Address>?)
    }

    fun saveLocation(location: Location?) {
        Shared.location = location
    }

    /**
     * savedLocation and getLastLocation read the single shared location, which stays null until
     * saveLocation is called.
     */
    fun savedLocation(): Location? = Shared.location

    fun getLastLocation(): Location? = Shared.location

    /** GET address by text (address) or by "lat,lng" (latlng); the callback runs on the main thread. */
    fun searchAddresses(latlng: String?, address: String?, callback: AddressCallback) {
        // Example: a 404 reply reaches the callback as code 404 with a null list, while a failure
        // without an HTTP response, such as no network, is reported as 400.
        api.getAddresses(latlng, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onResult(null, 200, it.data) },
                        { callback.onResult(it, if (it is HttpException) it.code() else 400, null) })
    }

    /**
     * Identical to searchAddresses, with the same threads and error codes.
     */
    fun reverseGeocode(latlng: String?, address: String?, callback: AddressCallback) {
        searchAddresses(latlng, address, callback)
    }

    /**
     * A Kotlin object is built on first access. The companion reads Shared.api, so loading
     * DirectoryRepository builds the client and the empty caches at once.
     */
    private object Shared {
        /** The directory's API; the base URL is fixed and each request goes through BackendSetting. */
        const val BASE_URL = "https://directory.clinic-platform.example/api/v1/"

        val categories = LongSparseArray<Category>()
        val specialities = LongSparseArray<Speciality>()
        val professionals = LongSparseArray<Professional>()
        var location: Location? = null

        val api: MedicalDirectoryApi = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    // The key and token MedicalDirectoryClient stored, sent with every request.
                    val preferences = AppPreferences.sharedPreferences
                    val builder = chain.request().newBuilder()
                            .url(BackendSetting.url(chain.request().url.toString()))
                    // Preferences are read on every request, so a newly stored key or token
                    // applies from the next call. When no value is stored, the request goes out
                    // without that header.
                    preferences?.getString("medical_directory_apiKey", null)?.let { builder.header("apiKey", it) }
                    preferences?.getString("medical_directory_sessionToken", null)?.let { builder.header("sessionToken", it) }
                    chain.proceed(builder.build())
                }.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MedicalDirectoryApi::class.java)
    }

    /**
     * The companion is itself a repository built with a null context, which lets Kotlin code call
     * the methods on the class name. instance is a separate field that stays null until something
     * assigns it.
     */
    companion object : DirectoryRepository(null) {
        @JvmField
        var instance: DirectoryRepository? = null
    }
}
