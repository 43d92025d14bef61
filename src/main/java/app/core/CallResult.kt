/*
 * A two-case result type: CodeResult carries a value and ErrorResult carries an exception. The
 * either function passes the result to exactly one of two callbacks. The companion's factories
 * build both cases, including a generic failure and one for an empty reply.
 */
package app.core

sealed class CallResult<out V, out E : Exception> {

    class CodeResult<T>(val value: T) : CallResult<T, Nothing>()

    class ErrorResult<E : Exception>(val exception: E) : CallResult<Nothing, E>()

    /** Runs the first block with a success's value, the second with a failure's exception. */
    fun either(onSuccess: (V) -> Unit, onFailure: (E) -> Unit) = when (this) {
        is CodeResult -> onSuccess(value)
        is ErrorResult -> onFailure(exception)
    }

    companion object {
        /**
         * Wraps an Exception that has no message, for failures with no specific cause.
         */
        fun defaultError(): ErrorResult<Exception> {
            return ErrorResult(Exception())
        }

        /** The forms the repository (ClientFactory) builds its results with. */
        fun <T> Success(value: T): CallResult<T, Nothing> = CodeResult(value)

        fun <E : Exception> Failure(exception: E): CallResult<Nothing, E> = ErrorResult(exception)

        /** A reply without data: a failure the callers retry or report. */
        fun empty(): CallResult<Nothing, Exception> = ErrorResult(Exception("empty response"))
    }
}

/** The repository's name for [CallResult]. */
typealias Result<V, E> = CallResult<V, E>
