package app.core

sealed class CallResult<out V, out E : Exception> {

    class CodeResult<T>(val value: T) : CallResult<T, Nothing>()

    class ErrorResult<E : Exception>(val exception: E) : CallResult<Nothing, E>()

    companion object {
        fun defaultError(): ErrorResult<Exception> {
            return ErrorResult(Exception())
        }
    }
}
