/*
 * Carries an HTTP error reply to the callback as a Runnable. It captures the status and body when
 * built, so run does no network work.
 */
package app.core;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delivers a non-2xx answer: no exception, the status code and the body text (read here, on the
 * network thread, before the runnable is posted).
 */
public class ErrorRunnable implements Runnable {
    public final HttpClient.HttpCallback callback;
    public final int statusCode;
    public final String body;

    public ErrorRunnable(HttpClient httpClient, HttpClient.HttpCallback callback, Response response) {
        this.callback = callback;
        this.statusCode = response.code();
        String text = null;
        try {
            if (response.body() != null) {
                // string() reads the whole body and can be called only once. An IOException leaves
                // body null but keeps the status.
                text = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.body = text;
    }

    @Override
    public void run() {
        callback.onResult(null, statusCode, body);
    }
}
