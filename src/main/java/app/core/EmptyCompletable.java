/*
 * Completable that, for each subscriber, hands over a no-op disposable and then completes at once,
 * with no error.
 */
package app.core;

public final class EmptyCompletable extends Completable {
    public static final Completable INSTANCE = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        completableObserver.onSubscribe(EmptyDisposable.INSTANCE);
        completableObserver.onComplete();
    }
}
