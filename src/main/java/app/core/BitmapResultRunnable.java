/*
 * A Runnable that gives a stored HTTP result to an HttpCallback along with the response status
 * code. When there is no result object, the bitmap is passed in its place.
 */
package app.core;

import android.graphics.Bitmap;

import okhttp3.Response;

public class BitmapResultRunnable implements Runnable {

    public final Object result;
    public final HttpClient.HttpCallback callback;
    public final Response response;
    public final Bitmap bitmap;

    /**
     * The HttpClient argument is not kept.
     */
    public BitmapResultRunnable(HttpClient httpClient, Object result, HttpClient.HttpCallback callback, Response response, Bitmap bitmap) {
        this.result = result;
        this.callback = callback;
        this.response = response;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // In both branches the first callback argument is null.
        if (result == null) {
            callback.onResult(null, response.code(), bitmap);
        } else {
            callback.onResult(null, response.code(), result);
        }
    }
}
