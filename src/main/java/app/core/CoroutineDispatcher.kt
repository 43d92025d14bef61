/*
 * Base class for dispatchers that sit in a coroutine context under the ContinuationInterceptor
 * key. Each intercepted continuation is wrapped in a DispatchedContinuation bound to this
 * dispatcher, and subclasses supply dispatch to run the resulting blocks.
 */
package app.core

import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalStdlibApi::class)
public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        Coroutines.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)


    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The cast assumes only continuations produced by interceptContinuation come back here.
        // The loop spins until no other thread holds the CLAIMED marker, then detaches any
        // reusable continuation left in the slot.
        val dispatched = continuation as DispatchedContinuation<*>
        // Wait while the reusable continuation is claimed elsewhere
        while (dispatched._reusableCancellableContinuation === ReusableState.CLAIMED) {}
        (dispatched._reusableCancellableContinuation as? ReusableContinuation<*>)?.detach()
    }

    override fun toString(): String = "${this::class.java.simpleName}@${ObjectUtils.hexAddress(this)}"

    /**
     * Lets context[CoroutineDispatcher] return the interceptor when it is a CoroutineDispatcher
     * and null otherwise.
     */
    @ExperimentalStdlibApi
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor, { it as? CoroutineDispatcher })
}
