package app.core

class ResultCallback3(private val viewModel: EligibilityViewModel) : (EligibilityResult<Int>) -> Unit {
    override fun invoke(result: EligibilityResult<Int>) {
        when (result) {
            is EligibilityResult.EligibilitySuccess -> {
                val statusCode = result.value
                when (statusCode) {
                    // Only 202 counts as Success. Any other code, 200 included, is passed on as
                    // CodedResult.
                    202 -> viewModel.eligibilityResult.value = ResultCode.Success
                    else -> viewModel.eligibilityResult.value = ResultCode.CodedResult(statusCode)
                }
            }
            is EligibilityResult.EligibilityFailure -> {
                // No HTTP code came back (the request failed), so CodedResult carries 0.
                viewModel.eligibilityResult.value = ResultCode.CodedResult(0)
            }
        }
    }
}
