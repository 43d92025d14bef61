/*
 * Wraps a failed request's callback and its exception as a Runnable, so the failure can be handed
 * to anything that runs Runnables; each run calls onResult once.
 */
package app.core;

/** Delivers a request that failed while its answer was read: the exception, status 0, no body. */
public class ExceptionRunnable implements Runnable {
    public final HttpClient.HttpCallback callback;
    public final Exception exception;

    public ExceptionRunnable(HttpClient httpClient, HttpClient.HttpCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onResult(exception, 0, null);
    }
}
