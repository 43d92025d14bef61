/*
 * Builds the HTTP stack for the tracker service and sends operations through it. The constructor
 * sets up an OkHttp client that logs traffic and adds the API credentials as headers. It also
 * builds a Gson instance with a custom adapter for EMMAInAppResponse and a fixed date pattern,
 * plus a Retrofit-style client that turns EMMAApiService into the service field. sendOperation
 * queues one call and reports the outcome to the given status callback.
 */
package io.emma.android.net;

import app.core.AppUtils;
import app.core.ApiCall2;
import app.core.ApiResponse2;
import app.core.GsonConverterFactory;
import app.core.HttpCallback;
import app.core.GsonBuilder;
import app.core.InstanceCreator;
import app.core.RetrofitClient;
import app.core.TypeAdapter;
import app.core.TypeToken;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import io.emma.android.interfaces.EMMAOperationStatusInterface;
import io.emma.android.model.internal.EMMAInAppResponse;
import io.emma.android.model.internal.EMMAOperation;
import io.emma.android.model.internal.EMMAOperationsResponse;
import io.emma.android.utils.EMMALog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class EMMAApiClient {

    public final EMMAApiService service;

    public EMMAApiClient(Context context, String baseUrl, final String apiUser, final String apiKey) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Messages reach the SDK log only when its level is VERBOSE; otherwise the
                // interceptor still runs but its output is dropped.
                if (message != null && EMMALog.getLevel() == Log.VERBOSE) {
                    EMMALog.d(message);
                }
            }
        });

        // BODY level records request and response bodies as well as headers.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        Request.Builder requestBuilder = original.newBuilder()
                                .header("apiUser", apiUser)
                                .header("apiKey", apiKey)
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });

        RetrofitClient.RetrofitBuilder b = new RetrofitClient.RetrofitBuilder();

            /**
             * Create Gson instance
             */

            GsonBuilder libraryBuilder = new GsonBuilder();

            InAppResponseAdapter responseAdapter = new InAppResponseAdapter();

            AppUtils.checkArgument(true);

            // The adapter is registered as an instance creator only if it implements
            // InstanceCreator.
            if (responseAdapter instanceof InstanceCreator) {
                libraryBuilder.instanceCreators.put(EMMAInAppResponse.class, (InstanceCreator) responseAdapter);
            }

            TypeToken type = TypeToken.get((Type) EMMAInAppResponse.class);
            // The flag is true for a plain class, so the factory also matches any type whose raw
            // type is EMMAInAppResponse.
            libraryBuilder.factories.add(new TreeTypeAdapter.SingleTypeFactory(responseAdapter, type, type.getType() == type.getRawType(), null));

            if ((Object) responseAdapter instanceof TypeAdapter) {
                TypeToken libraryType = TypeToken.get((Type) EMMAInAppResponse.class);

                libraryBuilder.factories.add(TypeAdapters.newFactory(libraryType, (TypeAdapter) (Object) responseAdapter));
            }

            // Dates are read and written in the same pattern that EMMATransmitObject uses for its
            // timestamp.
            libraryBuilder.datePattern = "yyyy-MM-dd HH:mm:ss";

            Gson gson = libraryBuilder.create();

            b.converterFactories.add(Objects.requireNonNull(new GsonConverterFactory(gson), "factory == null"));

        b.baseUrl(baseUrl);
        b.client(httpClient.build());
        RetrofitClient retrofit = b.build();
        // The service field is the only handle callers get; it is final and built once per client.
        service = retrofit.create(EMMAApiService.class);
    }

    /**
     * The lock covers only queuing the call; the callbacks run later, outside it.
     */
    public synchronized void sendOperation(EMMAOperation operation, final EMMAOperationStatusInterface callback) {
        service.sendOperation(operation).enqueue(new HttpCallback<EMMAOperationsResponse>() {
            @Override
            public void onResponse(ApiCall2<EMMAOperationsResponse> call, ApiResponse2<EMMAOperationsResponse> response) {
                // A body whose status is 500 or above counts as a failure with no throwable. Any
                // other response, including one with a null body, goes to onObjectsSent.
                if (response.body != null && response.body.status >= 500) {
                    callback.onObjectsFailed(operation, null);

                    return;
                }

                callback.onObjectsSent(operation, response.body);
            }

            @Override
            public void onFailure(ApiCall2<EMMAOperationsResponse> call, Throwable t) {
                EMMALog.d("Error processing operation call");
                callback.onObjectsFailed(operation, t);
            }
        });
    }

}
