/*
 * Fetches a coupon by its code with a blocking Retrofit call and wraps the outcome in an
 * EligibilityResult.
 */
package app.core

import com.allavik.doctorgo.net.customerapi.Attributes
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R
import retrofit2.HttpException

/**
 * Looks a promotional code (coupon) up in the company's promotions. Succeeds with the coupon's
 * attributes, or with null when the backend has no usable coupon under that code.
 */
class PromotionalCodeRequest(private val appConfig: AppConfig) : UseCase<Attributes?, PromotionalCodeRequest.Params>() {

    data class Params(val code: String)

    override fun execute(parameters: Params): EligibilityResult<Attributes?> = try {
        val apiKey = appConfig.context.getString(R.string.api_key)
        /**
         * The API key is passed as both of the call's first two arguments.
         */
        val response = ApiClientProvider.retrofit().create(RegisterService::class.java)
            .getCoupon(apiKey, apiKey, parameters.code)
            .execute()
        if (response.isSuccessful) {
            val coupon = response.body()?.data?.firstOrNull()?.attributes
            // Only the first returned coupon counts. A coupon whose can_spend is false becomes
            // null, while one with no can_spend still counts as usable.
            EligibilityResult.EligibilitySuccess(coupon?.takeIf { it.can_spend != false })
        } else {
            EligibilityResult.EligibilityFailure(HttpException(response))
        }
    } catch (e: Exception) {
        // Network errors, parsing errors and any other exception become a failure instead of
        // propagating.
        EligibilityResult.EligibilityFailure(e)
    }
}
