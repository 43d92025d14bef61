/*
 * Wraps a single-value source so a side-effect consumer sees any error before the downstream
 * callback does. subscribeActual subscribes an inner observer to the source, and that observer
 * passes subscription and success straight through.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;

public final class ErrorCallbackSingle<T> extends SingleOperation<T> {
    public final SingleProducer<T> source;
    public final ValueConsumer<? super Throwable> onError;

    public ErrorCallbackSingle(SingleProducer<T> source, ValueConsumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    public void subscribeActual(final ResultCallback<? super T> downstream) {
        source.subscribe(new OnErrorObserver(downstream));
    }

    public final class OnErrorObserver implements ResultCallback<T> {

        public final ResultCallback<? super T> downstream;

        public OnErrorObserver(final ResultCallback<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(SubscriptionHandle d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // If the consumer itself throws, that failure is reported and merged with the original
            // into a CompositeException, so downstream still gets one onError.
            try {
                onError.accept(e);
            } catch (Throwable ex) {
                Coroutines.reportError(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

    }
}
