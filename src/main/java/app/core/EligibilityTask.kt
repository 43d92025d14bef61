/*
 * Submits eligibility info to the register service's sales endpoint using the API key from app
 * resources. It wraps the resulting HTTP status code, or any thrown exception, in an
 * EligibilityResult. The Retrofit call runs synchronously and blocks the calling thread.
 */
package app.core

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R

class EligibilityTask(val config: AppConfig) : UseCase<Int, EligibilityTask.Parameters>() {
    data class Parameters(val eligibilityRequiredInfo: EligibilityRequiredInfo)

    override fun execute(parameters: Parameters): EligibilityResult<Int> {
        val setup = config
        val service = ApiClientProvider.retrofit().create(RegisterService::class.java)
        /**
         * Any exception from the call becomes an EligibilityFailure; otherwise the HTTP status is
         * passed on as a success (202 = accepted).
         */
        return try {
            // Only the status code is kept, so a non-2xx response such as 400 is still returned as
            // a success.
            val eligible = service
                    .sales(setup.context.getString(R.string.api_key), parameters.eligibilityRequiredInfo)
                    .execute()
                    .code()

            EligibilityResult.EligibilitySuccess(eligible)
        } catch (exception: Exception) {
            EligibilityResult.EligibilityFailure(exception)
        }
    }
}
