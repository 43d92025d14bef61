/*
 * Holds a single result that callers can complete with a value or a failure and await from a
 * coroutine. Both completion paths go through tryComplete. await first checks the state and
 * returns or throws at once when it is no longer Pending; otherwise it suspends on a continuation
 * that a completion handler resumes.
 */
package app.core

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class DeferredValue(parent: Job?) : AbstractState(awaiting = true), Job2 {

    init {
        complete(parent)
    }

    override fun complete(value: Any?): Boolean = tryComplete(value)

    /**
     * Wrapping the failure in CompletedExceptionally lets await tell it apart from a normal value
     * and rethrow its cause.
     */
    override fun completeExceptionally(exception: Throwable): Boolean = tryComplete(CompletedExceptionally(exception))

    override val isCancellable: Boolean get() = true

    override suspend fun await(): Any? {
        var state: Any?
        do {
            state = state()
            if (state !is Pending) {
                if (state is CompletedExceptionally) throw state.cause
                return unbox(state)
            }
        } while (awaitDelay(state) < 0)
        // Still pending: suspend until the completion handler resumes the continuation
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = AbstractState.AwaitContinuation(uCont.intercepted(), this)
            val parentHandle = cont.installParentHandle()
            // If the continuation already left the NotCompleted state while its parent handle was
            // being installed, the handle is released at once and replaced with NoOpHandle.
            if (parentHandle != null && cont._state !is NotCompleted) {
                parentHandle.dispose()
                cont.parentHandle = NoOpHandle
            }
            val handle = invokeOnCompletion(false, true, ResumeOnCompletion(cont))
            // Cancelling the wait disposes the completion registration made on the line above.
            cont.invokeOnCancellation(DisposeOnCancel(handle))
            // Returns the value directly if it is already available, or the suspension marker so
            // the coroutine suspends.
            cont.getResult()
        }
    }
}
