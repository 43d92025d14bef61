/*
 * Receives OkHttp results for one request and forwards them to the HttpCallback on the main
 * thread. A failure goes to onResult with the exception, code 0 and no body, and a non-success
 * response goes to ErrorRunnable. A successful body is read as text, or decoded into a bitmap for
 * the jpg, jpeg and png subtypes, then handed to the matching runnable. Any exception while
 * reading is posted through ExceptionRunnable. The client is passed to each runnable it creates.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback
{
    public final HttpClient.HttpCallback callback;
    public final Object               tag;
    public final String               url;
    public final HttpClient httpClient;


    public ResponseCallback(HttpClient       httpClient,
                            HttpClient.HttpCallback callback,
                            String         url,
                            Object         tag)
    {
        this.httpClient =  httpClient;
        this.callback = callback;
        this.url      = url;
        this.tag      = tag;
    }

    @Override
    public void onFailure(final Call call, final IOException e)
    {
        e.printStackTrace();
        // OkHttp calls this off the main thread; posting through a main-looper handler lets the
        // callback touch views.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            @Override
            public void run() {
                callback.onResult(e, 0,  null);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        // Response metadata is read but not used
        response.code();
        response.message();
        if (response.body() != null) {
            response.body().contentLength();
        }
        response.cacheResponse();
        byte []anon = null;
        Bitmap bmi = null;
        String string =null;
        Handler handler = new Handler(Looper.getMainLooper());

        try
        {
            if (!response.isSuccessful())
            {
                handler.post(new ErrorRunnable(httpClient, callback, response));
            }
            else if (response.body().contentType() != null )
            {
                // Only the subtype is compared, lowercased: application/json gives json, and
                // image/PNG gives png.
                String contentType = response.body().contentType().subtype().toLowerCase();
                switch (contentType) {
                    case "json":
                        // A response body can be read only once, so each branch reads it a single
                        // time into a string or a byte array.
                        string = response.body().string();
                        handler.post(new ResponseCallbackTask(
                            httpClient, string, this.callback, response, string));
                        break;
                    case "jpg":
                    case "jpeg":
                    case "png":
                        anon = response.body().bytes();
                        // decodeByteArray returns null for bytes it cannot decode, so the callback
                        // can receive a null bitmap.
                        bmi = BitmapFactory.decodeByteArray(anon, 0, anon.length);
                        handler.post(new BitmapResultRunnable(httpClient, bmi, this.callback, response, bmi));
                        break;
                    default:
                        string = response.body().string();
                        handler.post(new ResponseCallbackTask(
                            httpClient, string, this.callback, response, string));
                        break;
                }
            }
            else
            {
                // With no content type, the body is read as text and onResult runs directly on the
                // current thread instead of through the handler.
                string = response.body().string();
                callback.onResult(null, response.code(),  string);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // This covers body reads and decoding; the exception reaches the callback on the main
            // thread like the other results.
            handler.post(new ExceptionRunnable(httpClient, callback, e));
        }

    }


} // end ResponseCallback
