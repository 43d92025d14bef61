package app.core

class ResultCallback3(private val viewModel: EligibilityViewModel) : (EligibilityResult) -> Unit {
    override fun invoke(result: EligibilityResult) {
        when (result) {
            is EligibilityResult.EligibilitySuccess -> {
                // A non-numeric value throws ClassCastException here.
                val statusCode = (result.value as Number).toInt()
                when (statusCode) {
                    // Only 202 counts as Ok. Any other code, 200 included, is passed on as
                    // CodedResult.
                    202 -> viewModel.resultCode.value = ResultCode.Ok
                    else -> viewModel.resultCode.value = ResultCode.CodedResult(statusCode)
                }
            }
            is EligibilityResult.EligibilityFailure -> {
                // A failure leaves resultCode unchanged.
                val throwable = result.exception
            }
        }
    }
}
