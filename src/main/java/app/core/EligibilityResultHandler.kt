/*
 * A function object that turns an eligibility result into the view model's next viewState.
 */
package app.core

/**
 * Shows the eligibility answer on the pre-confirmation screen: a 2xx status means the customer
 * may register (Idle); any other status, or a failed request (0), is an error state.
 */
class EligibilityResultHandler(private val viewModel: EligibilityInfoViewModel) : (EligibilityResult<Int>) -> Unit {
    override fun invoke(result: EligibilityResult<Int>) {
        // Example: 204 gives Idle, 409 gives ErrorState(409), and a failed request gives
        // ErrorState(0), a value outside the HTTP status range.
        viewModel.viewState.value = when (result) {
            is EligibilityResult.EligibilitySuccess ->
                if (result.value in 200..299) ActivityState.Idle else ActivityState.ErrorState(result.value)
            is EligibilityResult.EligibilityFailure -> ActivityState.ErrorState(0)
        }
    }
}
