package app.core

/**
 * [EligibilityResult] represents the value of a computation that can succeed or fail, holding
 * a value of the result of any of the cases.
 */
sealed class EligibilityResult<Value, Exception : java.lang.Exception>() {
    /**
     * Success fixes the exception type to Nothing, and Failure fixes the value type to Nothing.
     */
    class Success<Value>(val value: Value) : EligibilityResult<Value, Nothing>()
    class Failure<Exception : java.lang.Exception>(val exception: Exception) :
        EligibilityResult<Nothing, Exception>()

    companion object {
        /**
         * Wraps a new Exception with no message.
         */
        @JvmStatic
        inline fun failure() =
            Failure(java.lang.Exception())
    }
}
