/*
 * Completable that fails immediately: each subscriber receives the stored error through an empty
 * disposable.
 */
package app.core;

public final class ErrorCompletable extends Completable {
    public final Throwable error;

    public ErrorCompletable(Throwable throwable) {
        this.error = throwable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.error(this.error, observer);
    }
}
