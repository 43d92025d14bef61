/*
 * Per-source observer for zipping several single-value results: each instance writes its value
 * into the shared coordinator's values array at its own index and decrements the coordinator's
 * atomic counter. The observer that brings the counter to zero calls the zipper on the filled
 * array and passes the result downstream. An error sets the counter to zero, disposes every other
 * source's observer and fails downstream once. Each observer holds its own subscription in the
 * AtomicReference it extends.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ZipSingleObserver<T> extends AtomicReference<Disposable> implements ResultCallback<T> {
    public static final long serialVersionUID = 3323743579927613702L;
    public final int index;
    public final ZipCoordinator<T, ?> parent;

    public ZipSingleObserver(ZipCoordinator<T, ?> coordinator, int i) {
        parent = coordinator;
        this.index = i;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stores the subscription in this reference at most once, so a sibling's onError can later
        // dispose it.
        Disposables.setOnce(this, disposable);
    }

    @Override
    public void onSuccess(T t) {
        ZipCoordinator<T, ?> coordinator = this.parent;
        int i = this.index;
        Object[] objArr = coordinator.values;
        Object obj = t;
        objArr[i] = obj;
        // Only the last success sees zero: if the counter starts at the source count, say 3, the
        // third onSuccess takes it from 1 to 0 and runs the zipper on all three stored values.
        if (coordinator.decrementAndGet() == 0) {
            Object applyZip;
            try {
                applyZip = coordinator.zipper.apply(objArr);
                ObjectHelper.requireNonNull(applyZip, "The zipper returned a null value");
            } catch (Throwable th) {
                Coroutines.throwIfFatal(th);
                coordinator.downstream.onError(th);
                return;
            }
            coordinator.downstream.onSuccess(applyZip);
        }
    }

    @Override
    public void onError(Throwable th) {
        ZipCoordinator<T, ?> coordinator = this.parent;
        int length = this.index;
        // getAndSet(0) lets exactly one outcome win: if the counter was already 0, because every
        // value arrived or another source failed first, this error goes to Coroutines.reportError
        // and downstream hears nothing more.
        int andSet = coordinator.getAndSet(0);
        if (andSet <= 0) {
            Coroutines.reportError(th);
            return;
        }
        ZipSingleObserver<T>[] observers = coordinator.observers;
        int length2 = observers.length;
        // The two loops dispose every observer except this one, whose index ends the first loop
        // and starts the second; an empty slot throws NullPointerException.
        for (int i = 0; i < length; i++) {
            ZipSingleObserver<T> observer = observers[i];
            if (observer == null) {
                throw null;
            }
            Disposables.dispose(observer);
        }
        for (int i2 = length + 1; i2 < length2; i2++) {
            ZipSingleObserver<T> observer2 = observers[i2];
            if (observer2 == null) {
                throw null;
            }
            Disposables.dispose(observer2);
        }
        coordinator.downstream.onError(th);
    }
}
