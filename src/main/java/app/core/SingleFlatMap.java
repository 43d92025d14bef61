/*
 * Subscribing wraps the downstream in a FlatMapObserver, whose AtomicReference holds the current
 * Disposable. It starts as the source's and, once the mapped single subscribes, is replaced by
 * that single's. Disposing the observer therefore acts on whichever stage is active. Errors from
 * the source, the mapper or the mapped single all go straight to the same downstream.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the success value of the source to another single and relays that single's result.
 */
public final class SingleFlatMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final SingleSource<? extends T> source;

    public SingleFlatMap(SingleSource<? extends T> source2, Function<? super T, ? extends SingleSource<? extends R>> mapper2) {
        this.mapper = mapper2;
        this.source = source2;
    }

    @Override
    public void subscribeActual(ResultCallback<? super R> s) {
        this.source.subscribe(new FlatMapObserver(s, this.mapper));
    }

    /**
     * The outer observer is both the source's callback and the Disposable the downstream receives.
     */
    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements ResultCallback<T>, Disposable {
        public static final long serialVersionUID = 3258103020495908596L;
        public final ResultCallback<? super R> downstream;
        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(ResultCallback<? super R> actual, Function<? super T, ? extends SingleSource<? extends R>> mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream gets this observer as its handle only when Disposables.validate
            // accepts d into the slot.
            if (Disposables.validate(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            Disposables.dispose(this);
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> o;
            try {
                // Anything thrown here, whether by the mapper or the requireNonNull check, goes
                // through Coroutines.throwIfFatal and then to downstream.onError. The method then
                // returns without subscribing.
                Object apply = this.mapper.apply(value);
                ObjectHelper.requireNonNull(apply, "The single returned by the mapper is null");
                o = (SingleSource) apply;
            } catch (Throwable e) {
                Coroutines.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // If the downstream disposed while the mapper ran, the mapped single is never
            // subscribed.
            if (((Disposable) get()) != Disposables.DISPOSED) {
                o.subscribe(new FlatMapInnerObserver(this, this.downstream));
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        /**
         * Inner observer that relays the mapped single's result and puts its Disposable into the
         * parent's slot.
         */
        public static final class FlatMapInnerObserver<R> implements ResultCallback<R> {
            public final AtomicReference<Disposable> parent;
            public final ResultCallback<? super R> downstream;

            public FlatMapInnerObserver(AtomicReference<Disposable> p, ResultCallback<? super R> t) {
                this.parent = p;
                this.downstream = t;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // After this replace, disposing the outer observer reaches the inner subscription
                // rather than the finished source.
                Disposables.replace(this.parent, d);
            }

            @Override
            public void onSuccess(R value) {
                this.downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }
        }
    }
}
