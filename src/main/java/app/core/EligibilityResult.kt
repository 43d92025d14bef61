package app.core

/**
 * [EligibilityResult] represents the value of a computation that can succeed or fail, holding
 * a value of the result of any of the cases.
 */
sealed class EligibilityResult<out Value> {
    /**
     * Failure fixes the value type to Nothing.
     */
    class EligibilitySuccess<Value>(val value: Value) : EligibilityResult<Value>()
    class EligibilityFailure(val exception: Exception) :
        EligibilityResult<Nothing>()

    companion object {
        /**
         * Wraps a new Exception with no message.
         */
        @JvmStatic
        fun empty() =
            EligibilityFailure(java.lang.Exception())
    }
}
