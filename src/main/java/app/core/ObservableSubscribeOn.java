/*
 * Completable-style operator that subscribes to its source on a scheduler instead of the caller's
 * thread. subscribeActual wraps the downstream observer in SubscribeOnObserver, schedules that
 * wrapper as a Runnable, and run() performs the actual subscription to the source. Terminal events
 * pass straight through to the downstream, and disposing the wrapper cancels both the upstream
 * subscription and the scheduled task.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn extends Observable {
    public final CompletionSource source;
    public final Scheduler scheduler;

    public ObservableSubscribeOn(CompletionSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        CompletionSource src = this.source;
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, src);
        // Downstream receives the wrapper before scheduling, so it can dispose before the source
        // is ever subscribed.
        observer.onSubscribe(parent);
        Disposable disposable = this.scheduler.scheduleDirect(parent);
        AtomicDisposable task = parent.task;
        // The scheduled task's disposable is passed to Disposables.replace with parent.task, so
        // dispose() can also cancel the pending run.
        Disposables.replace((AtomicReference) task, disposable);
    }

    /**
     * The AtomicReference it extends holds the upstream disposable, while task holds the scheduled
     * run's disposable.
     */
    public static final class SubscribeOnObserver extends AtomicReference<Disposable> implements CompletionObserver, Disposable, Runnable {
        public static final long serialVersionUID = 7000911171163930287L;
        public final CompletionObserver downstream;
        public final CompletionSource source;
        public final AtomicDisposable task;

        public SubscribeOnObserver(CompletionObserver downstream, CompletionSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new AtomicDisposable();
        }

        @Override
        public final void dispose() {
            // Both holders are disposed: the upstream subscription if run() already happened, and
            // the scheduled task if it has not.
            Disposables.dispose((AtomicReference<Disposable>) this);
            this.task.dispose();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // The upstream disposable is handed to Disposables.setOnce with this wrapper as its
            // holder.
            Disposables.setOnce(this, d);
        }

        @Override
        public final void run() {
            this.source.subscribe(this);
        }
    }
}
