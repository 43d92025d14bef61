/*
 * Loading, plain success, or a numeric result code for the request.
 */
package app.core

/** State of the eligibility (sales) request made after the SMS code of a primary sign-up. */
sealed class ResultCode {
    object Loading : ResultCode()
    object Success : ResultCode()
    data class CodedResult(val code: Int) : ResultCode()
}
