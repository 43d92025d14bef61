/*
 * Builds the app's HTTP stack: the constructor makes four Retrofit instances, one per backend base
 * URL, and stores them in static fields for the rest of the app. Each instance gets its own
 * OkHttpClient from buildClient, but all clients share one disk cache from sharedCache and use the
 * same certificate pins and timeouts. All four convert bodies with Gson, and only apiRetrofit also
 * registers the coroutine call adapter. Creating another NetworkModule replaces all four static
 * instances.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.jetbrains.annotations.NotNull;

public final class NetworkModule {
    @NotNull
    public final Context context;
    /**
     * Written only by the constructor, so these stay null until a NetworkModule has been created.
     */
    public static Retrofit doctorGoRetrofit;
    public static Retrofit coreV2Retrofit;
    public static Retrofit customerRetrofit;
    public static Retrofit apiRetrofit;
    private static Cache okHttpCache;

    public NetworkModule(@NotNull Context context) {
        this.context = context;
        OkHttpClient buildClient = buildClient(context);
        Retrofit.Builder hodlerBuilder = new Retrofit.Builder();
        hodlerBuilder.client(buildClient);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        hodlerBuilder.addConverterFactory(converterFactory);
        // Each base URL passes through BackendSetting.url first; Retrofit requires a base URL
        // ending in a slash, as all four here do.
        hodlerBuilder.baseUrl(BackendSetting.url("https://tenant.clinic-platform.example/api/mobile/v1/"));
        doctorGoRetrofit = hodlerBuilder.build();
        OkHttpClient okBuild = buildClient(this.context);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okBuild);
        GsonConverterFactory converter = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converter);
        retrofitBuilder.baseUrl(BackendSetting.url("https://api.clinic-platform.example/"));
        // Lets service interfaces built from this instance declare Deferred return types; the
        // other three instances lack this adapter.
        CoroutineCallAdapterFactory callAdapterFactory = CoroutineCallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        apiRetrofit = retrofitBuilder.build();
        OkHttpClient coreBuild = buildClient(this.context);
        Retrofit.Builder retrofitBuilder2 = new Retrofit.Builder();
        retrofitBuilder2.client(coreBuild);
        GsonConverterFactory coreConv = GsonConverterFactory.create();
        retrofitBuilder2.addConverterFactory(coreConv);
        retrofitBuilder2.baseUrl(BackendSetting.url("https://corev2.clinic-platform.example/"));
        coreV2Retrofit = retrofitBuilder2.build();
        OkHttpClient okHttpClient = buildClient(this.context);
        Retrofit.Builder hodlerBuilder2 = new Retrofit.Builder();
        hodlerBuilder2.client(okHttpClient);
        GsonConverterFactory customerConverter = GsonConverterFactory.create();
        hodlerBuilder2.addConverterFactory(customerConverter);
        hodlerBuilder2.baseUrl(BackendSetting.url("https://customer.clinic-platform.example/2/"));
        customerRetrofit = hodlerBuilder2.build();
    }

    public final OkHttpClient buildClient(Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // A request to a host matching a pattern fails unless the server's chain contains a key
        // matching one of that pattern's pins; several pins on one pattern are alternatives. Hosts
        // matching no pattern are not pinned.
        OkHttpClient.Builder okBuild =
                client.certificatePinner(new CertificatePinner.Builder()
                        .add("*.partner-health.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                        .add("*.clinic-platform.example", "sha256/EV9p8vIn3Hymg3bGIgbfRjnrnqGZ0BK4/iXJKtzJNLQ=")
                        .add("*.dev.clinic-platform.example", "sha256/MofnIEjUHZTreFnZIfryhLxHawXP9waciakllcjKgKw=")
                        .add("*.clinic-platform.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                        .add("*.dev.clinic-platform.example", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                        .add("*.clinic-platform.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                        .add("*.dev.clinic-platform.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                        .add("*.dev.clinic-platform.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                        .build())
                        .cache(sharedCache(context))
                        .connectTimeout(30000, TimeUnit.MILLISECONDS);
                        // Level NONE, so this interceptor logs nothing.
                        HttpLoggingInterceptor httpInter= new HttpLoggingInterceptor();
                        httpInter.level(HttpLoggingInterceptor.Level.NONE);
                // Connects and reads time out after 30 seconds, writes after 60 seconds.
                return okBuild.addInterceptor(httpInter).readTimeout(30000, TimeUnit.MILLISECONDS)
                       .writeTimeout(60000, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Synchronized so concurrent first callers create only one Cache; later calls ignore their
     * context and return that first instance.
     */
    static synchronized Cache sharedCache(Context context) {
        if (okHttpCache == null) {
            // The cache sits in an okhttp folder under the app cache directory and is capped at
            // 10,000,000 bytes.
            okHttpCache = new Cache(new File(context.getCacheDir(), "okhttp"), 10 * 1000 * 1000);
        }
        return okHttpCache;
    }

    /**
     * Returns whatever the constructor last stored.
     */
    @NotNull
    public static final Retrofit getCoreV2Retrofit() {
        Retrofit retrofit = coreV2Retrofit;
        if (retrofit != null) {
            return retrofit;
        }
        return null;
    }
}
