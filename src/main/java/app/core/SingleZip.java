/*
 * Single that waits for every source and combines their values through the zipper. Sources are
 * first copied from the iterable into an array. An empty list fails with NoSuchElementException,
 * one source skips coordination and maps its lone value, and two or more are subscribed in order
 * to a ZipCoordinator holding per-source observers and the zipper.
 */
package app.core;

import java.util.Arrays;
import java.util.NoSuchElementException;

public final class SingleZip<T, R> extends Single<R> {
    public final Function<? super Object[], ? extends R> zipper;
    public final Iterable<? extends SingleSource<? extends T>> sources;

    public SingleZip(Iterable<? extends SingleSource<? extends T>> iterable, Function<? super Object[], ? extends R> function) {
        this.sources = iterable;
        this.zipper = function;
    }

    @Override
    public void subscribeActual(ResultCallback<? super R> observer) {
        SingleSource[] grown;
        int next;
        // Starts with eight slots and grows by a quarter when full: 8 becomes 10, then 12, then
        // 15.
        SingleSource[] sourceArray = new SingleSource[8];
        int count;
        try {
            count = 0;
            for (SingleSource singleSource : this.sources) {
                // A null source ends the subscription with an error before any source is
                // subscribed.
                if (singleSource == null) {
                    NullPointerException nullPointerException = new NullPointerException("One of the sources is null");
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(nullPointerException);
                    return;
                }
                if (count == sourceArray.length) {
                    grown = (SingleSource[]) Arrays.copyOf(sourceArray, (count >> 2) + count);
                } else {
                    grown = sourceArray;
                }
                next = count + 1;
                grown[count] = singleSource;
                count = next;
                sourceArray = grown;
            }
        } catch (Throwable ex) {
            Coroutines.throwIfFatal(ex);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }
        if (count == 0) {
            NoSuchElementException noSuchElementException = new NoSuchElementException();
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(noSuchElementException);
            return;
        }
        if (count == 1) {
            sourceArray[0].subscribe(new SingleMap.MapObserver(observer, new ZipMapper()));
            return;
        }
        ZipCoordinator coordinator = new ZipCoordinator(observer, count, this.zipper);
        // The observer gets the coordinator as its disposable before any source is subscribed, so
        // disposing it can stop the loop below.
        observer.onSubscribe(coordinator);
        for (int index = 0; index < count; index++) {
            // Stop once the coordinator has been disposed.
            if (coordinator.get() <= 0) {
                return;
            }
            sourceArray[index].subscribe(coordinator.observers[index]);
        }
    }

    public final class ZipMapper implements Function<T, R> {
        public ZipMapper() {
        }

        @Override
        public R apply(T t) throws Exception {
            // Wraps the lone value in a one-element array so the zipper sees the same shape as in
            // the multi-source case.
            R result = SingleZip.this.zipper.apply(new Object[]{t});
            ObjectHelper.requireNonNull(result, "The zipper returned a null value");
            return result;
        }
    }
}
