/*
 * Turns an Rx error into a callback result with a status code: an HttpException's own code,
 * otherwise the fixed fallback. The response argument is always null.
 */
package app.core;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

public class HttpErrorHandler implements Consumer {

   public final ApiHolder.ResponseCallback callback;

   public HttpErrorHandler(final DirectoryRepository repository, final ApiHolder.ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable err =(Throwable) obj;
        if (err instanceof HttpException) {
            // For example, a 404 response is reported with status 404.
            int statusCode = ((HttpException) err).code();
            callback.onResult(err, statusCode, null);
        } else {
            // Errors without an HTTP status are reported as 400
            callback.onResult(err, 400, null);
        }
    }

}
