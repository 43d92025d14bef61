/*
 * A pass-through: onResult forwards error, status and data unchanged to the wrapped callback, on
 * the same thread, with no parsing.
 */
package app.core;

/** Hands on the send-verification-code answer; its caller needs only the error and status. */
public class VerificationCallback implements HttpClient.HttpCallback {
    public final HttpClient.HttpCallback callback;

    public VerificationCallback(HttpClient.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, int statusCode, Object data) {
        callback.onResult(error, statusCode, data);
    }
}
