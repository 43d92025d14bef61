/*
 * Immutable record of a completed result with an optional cancellation handler, cancellation
 * callback, idempotent-resume token and cancellation cause; every field except result defaults to
 * null.
 */
package app.core

data class CompletedState(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: AbstractBaseHolder? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    override fun toString(): String = "CompletedContinuation(result=$result," +
            " cancelHandler=$cancelHandler," +
            " onCancellation=$onCancellation," +
            " idempotentResume=$idempotentResume," +
            " cancelCause=$cancelCause)"
}
