/*
 * Wraps another callback and calls it exactly once per answer, replacing data with a parsed
 * UserDataResponse only when parsing succeeds.
 */
package app.core;

import com.allavik.doctorgo.net.customerapi.UserDataResponse;
import com.google.gson.JsonParseException;

/** Turns a 200 user-data body into a UserDataResponse; other answers pass on unchanged. */
public class UserDataCallback implements HttpClient.HttpCallback {
    public final HttpClient.HttpCallback callback;

    public UserDataCallback(HttpClient.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, int statusCode, Object data) {
        UserDataResponse response = null;
        if (error == null && statusCode == 200 && data instanceof String) {
            try {
                response = UserDataResponse.fromJson((String) data);
            } catch (JsonParseException e) {
                // An unreadable body is handed on as it came, so the caller falls back.
            }
        }
        // A parse that yields null or throws JsonParseException leaves response null, so the raw
        // body goes on with the original error and code; other exception types propagate to the
        // caller of onResult.
        if (response != null) {
            callback.onResult(null, statusCode, response);
        } else {
            callback.onResult(error, statusCode, data);
        }
    }
}
