/*
 * Turns the token-check answer into one of three splash outcomes, updating AppConfig first so the
 * listener sees the new state: a found access token is saved before onSessionValid, and the
 * session token is cleared before onSessionInvalid.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Answer of GET checksessiontoken: a valid session brings the access token the chat client signs
 * in with ({"data": {"accessToken": ...}}), which is stored; a rejected session (401/403) is
 * forgotten; a failed request is an error.
 */
public class SessionCheckCallback implements HttpClient.HttpCallback {
    public final AppConfig config;
    public final SplashSessionListener listener;

    public SessionCheckCallback(AppConfig config, SplashSessionListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onResult(Exception exception, int statusCode, Object data) {
        if (exception == null && statusCode == 200) {
            String accessToken = accessToken(data);
            if (accessToken != null) {
                config.setAccessToken(accessToken);
                listener.onSessionValid();
                return;
            }
        }
        // A 200 reaches here only when no access token could be read from it, so an unreadable
        // success body counts as an invalid session rather than an error; any exception, or a code
        // such as 500, goes to onError.
        if (exception == null && (statusCode == 200 || statusCode == 401 || statusCode == 403)) {
            config.setSessionToken(null);
            listener.onSessionInvalid();
        } else {
            listener.onError();
        }
    }

    private static String accessToken(Object data) {
        try {
            // A String body is parsed as JSON text and any other object is turned into a tree by
            // Gson, so raw and decoded bodies both work; any parse or access failure gives null
            // instead of throwing.
            JsonElement body = data instanceof String ? JsonParser.parseString((String) data) : new Gson().toJsonTree(data);
            JsonElement inner = body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
            JsonObject fields = inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : null;
            JsonElement token = fields != null ? fields.get("accessToken") : null;
            return token != null && !token.isJsonNull() ? token.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
