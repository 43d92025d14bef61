/*
 * Turns the coupon check's result into the client-type screen's state by writing it to the view
 * model's LiveData.
 */
package app.core

import com.allavik.doctorgo.net.customerapi.Attributes
import retrofit2.HttpException
import java.net.HttpURLConnection

/** Shows the coupon check's outcome: its conditions when the code is usable, else an error. */
class PromotionalCodeCallback(
    private val viewModel: ClientTypeViewModel,
    private val promotionalCode: String
) : (EligibilityResult<*>) -> Unit {

    override fun invoke(result: EligibilityResult<*>) {
        // A success without attributes means no usable coupon and shows as a 404 error. A failure
        // shows its HTTP status, or 0 when the failure was not an HTTP error.
        viewModel.viewState.value = when (result) {
            is EligibilityResult.EligibilitySuccess -> (result.value as Attributes?)
                ?.let { ClientTypeViewState.Success(promotionalCode, it.conditions) }
                ?: ClientTypeViewState.Error(HttpURLConnection.HTTP_NOT_FOUND)
            is EligibilityResult.EligibilityFailure ->
                ClientTypeViewState.Error((result.exception as? HttpException)?.code() ?: 0)
        }
    }
}
