/*
 * Moves the subscription to the source onto a scheduler. The observer gets its disposable right
 * away, while the actual subscribe runs later in a scheduled task. Signals from the source pass
 * straight through to the downstream observer, and disposing cancels both the scheduled task and
 * the source's own disposable.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable<T> extends AbstractObservable<T, T> {
    public final Scheduler scheduler;

    public SubscribeOnObservable(ObservableSource<T> source, Scheduler scheduler){
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // onSubscribe comes first so downstream can dispose even before the scheduled subscribe
        // has run.
        observer.onSubscribe(parent);
        Disposable ds = scheduler.scheduleDirect(new SubscribeTask(parent));
        // The scheduled task's disposable is stored in the parent itself, through the
        // AtomicReference it extends, so dispose can cancel a subscribe that has not started yet.
        DisposableHelper.replace(parent, ds);
    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> parent;

        public SubscribeTask(SubscribeOnObserver<T> parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            ((Observable) source).subscribe(parent);
        }
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable>
            implements Observer<T>, Disposable{
        public static final long serialVersionUID = 8094547886072529208L;

        public final Observer<? super T> downstream;
        /**
         * Holds the source's disposable, kept apart from the parent's own reference to the
         * scheduled task.
         */
        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
        }



        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
