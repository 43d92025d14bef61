package app.core;

import com.google.gson.Gson;

import com.allavik.doctorgo.net.ApiResponse;

import java.lang.reflect.Type;

/**
 * An {@link HttpClient.HttpCallback} implementation which handles the plain json response.
 *
 * It converts a 200 response with json serialized body from Http client to
 * the callback result object, the other responses are passed on unchanged.
 * The callback object initializes with a {@link HttpClient.HttpCallback} for getting the result
 * from the conversion.
 *
 */
public class JsonResponseCallback implements HttpClient.HttpCallback {

    public final HttpClient.HttpCallback callback;

    public JsonResponseCallback(HttpClient.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, int code, Object result) {
        // Only a successful 200 response with a String body is parsed. Any other combination is
        // passed through untouched.
        if (error == null
                && code == 200
                && result != null
                && result instanceof String) {

            // A new Gson instance is created on every response, and the body is read as an
            // ApiResponse.
            Object parsed = new Gson().fromJson((String) result, (Type) ApiResponse.class);
            callback.onResult(error, code, Coroutines.classOf(ApiResponse.class).cast(parsed));
        } else {
            callback.onResult(error, code, result);
        }
    }
}
