/*
 * Wraps a caller's continuation in a scoped coroutine and exposes that continuation as the caller
 * stack frame for debugging. When the scoped work finishes, recoverResult turns its state back
 * into a result for the caller.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumableContinuation<T>(
        context: CoroutineContext,
        @JvmField val continuation: Continuation<T>
) : ScopedCoroutine<T>(context, true, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isScopedCoroutine: Boolean
        get() = true

    /**
     * Completion resumes through the intercepted continuation with cancellation support, while
     * afterResume resumes it directly.
     */
    override fun afterCompletion(state: Any?) {
        continuation.intercepted().resumeCancellableWith(state.recoverResult(continuation))
    }

    override fun afterResume(state: Any?) {
        continuation.resumeWith(state.recoverResult(continuation))
    }
}
