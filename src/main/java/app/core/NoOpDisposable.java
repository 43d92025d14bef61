/*
 * Disposables whose dispose does nothing; error gives the observer INSTANCE first, then the error.
 */
package app.core;

public enum NoOpDisposable implements FusableDisposable<Object> {
    INSTANCE,
    NEVER;

    private NoOpDisposable() {
    }

    @Override
    public void dispose() {
    }


    public static void error(Throwable e, CompletionObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }
}
