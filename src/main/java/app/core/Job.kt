/*
 * Declares a job as a coroutine context element, found through its Key companion, that can start,
 * cancel, attach children and run completion handlers, each registration returning a disposable
 * handle.
 */
package app.core

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

interface Job : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<Job>

    fun attachChild(child: ChildJob): ChildHandle

    fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle
    fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle

    val isActive: Boolean

    val cancellationException: CancellationException

    val isCancelled: Boolean

    fun start(): Boolean

    fun cancel(cause: CancellationException?)
}
