/*
 * Decorates an HTTP callback by parsing a successful string body with Gson into a LoginResponse
 * and passing that object on with the same exception and status.
 */
package app.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonResponseHandler implements HttpClient.HttpCallback {

    public final HttpClient.HttpCallback callback;

    public JsonResponseHandler(final HttpClient.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(final Exception ex, final int statusCode,  final Object response) {
        // Anything but a successful text body is passed on unchanged
        if (ex != null || statusCode != 200 || response == null || !(response instanceof String)) {
            this.callback.onResult(ex, statusCode, response);
            return;
        }
        // A new Gson is built for each response, and a body that is not valid JSON makes fromJson
        // throw out of onResult before the callback runs.
        final Object result = new Gson().fromJson((String) response, (Type) LoginResponse.class);
        this.callback.onResult(ex, statusCode, (LoginResponse) Coroutines.classOf(LoginResponse.class).cast(result));
    }



}
