/*
 * Wraps a reactive source built from caller parameters and subscribes to it in one of several
 * callback styles, recording each subscription in a shared CompositeDisposable. Subclasses
 * implement build to return a Single (Builder) or a Completable (CompletableUseCase). Each execute
 * variant subscribes on the io() scheduler of the ApiConfig and observes on its main() scheduler,
 * while syncExecute blocks the caller instead. dispose cancels every subscription still held.
 */
package app.core

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import java.util.concurrent.TimeUnit

abstract class ApiRequest<TYPE, in PARAMS> constructor(val schedulersFacade: ApiConfig) {

    /**
     * Shared by all execute calls; after dispose(), RxJava disposes any later addition at once, so
     * requests started then never deliver callbacks.
     */
    val disposables = CompositeDisposable()

    abstract fun build(params: PARAMS): TYPE

    fun dispose() = disposables.dispose()


    /**
     * Use case whose result is delivered by a [Single].
     */
    abstract class Builder<T: Any, in P> (schedulersFacade: ApiConfig): ApiRequest<Single<T>, P>(schedulersFacade) {

        fun execute(callback: DisposableSingleObserver<T>, params: P) {
            disposables.add(build(params)
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.main())
                    .subscribeWith(callback))
        }

        fun execute(onSuccess: Consumer<T>, onError: Consumer<Throwable>, params: P) {
            disposables.add(build(params)
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.main())
                    .subscribe(onSuccess, onError))

        }

        // Blocks the calling thread until the Single emits and returns its value; on error,
        // errorCallback runs first and blockingGet then rethrows, and nothing is added to
        // disposables.
        @JvmOverloads
        fun syncExecute(params: P, errorCallback: ((Throwable) -> Unit)? = null, timeoutMillis: Long = -1): T? = build(params)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.io())
                .doOnError { errorCallback?.invoke(it) }
                .run {
                    // Only a positive value adds a timeout, e.g. 500 fails with a TimeoutException
                    // after 500 ms; since the timeout sits after doOnError, that error does not
                    // reach errorCallback.
                    if (timeoutMillis > 0) {
                        return@run this.timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    } else {
                        return@run this
                    }
                }
                .blockingGet()


        //Callbacks
        fun execute(success: (T) -> Unit = {}, error: (Throwable) -> Unit = {}, params: P) {
            disposables.add(build(params)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.main())
                .subscribe(success::invoke, error::invoke))
        }

        // Results and errors are both discarded by the empty lambdas.
        fun execute(params: P) = execute({}, {}, params)
    }

    //--------------Completable use case stuff-------------------------

    abstract class CompletableUseCase<P>(schedulersFacade: ApiConfig): ApiRequest<Completable, P>(schedulersFacade) {


        fun execute(onComplete: () -> Unit, onError: (Throwable) -> Unit, params: P) {
            disposables.add(build(params)
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.main())
                    .subscribe(onComplete::invoke, onError::invoke))
        }

    }

}
