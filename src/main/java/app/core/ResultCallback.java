/*
 * Receives the subscription handle, then either an error or a result.
 */
package app.core;

public interface ResultCallback <T> {
    public void onSubscribe(Disposable d);

    public void onError(Throwable t);

    public void onSuccess(T result);
}
