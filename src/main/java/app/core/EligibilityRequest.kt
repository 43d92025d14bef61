/*
 * Runs the eligibility check synchronously. It takes the request body from the params, calls the
 * service with an API key read from app resources, and wraps the HTTP status code in a success
 * result. Any exception, including a network failure, becomes a failure result instead of
 * propagating.
 */
package app.core

import android.content.Context
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.service.AllaVikService
import com.yoigo.doctorgo.R

class EligibilityRequest(private val appConfig: AppConfig) : UseCase<Int, EligibilityParams>() {

    public override fun execute(params: EligibilityParams): EligibilityResult<Int> {
        val onLaunchRequestBody: EligibilityRequiredInfo = params.eligibilityRequiredInfo
        val context: Context = appConfig.context

        val service = ApiClientProvider.get().create(AllaVikService::class.java)
        return try {
            // execute() blocks the calling thread. Success carries the HTTP status, which the
            // screen branches on (404 unknown document, 409 already registered).
            val eligibilityResponse = service.eligibility(
                context.getString(R.string.api_key),
                onLaunchRequestBody
            ).execute().code()

            // Non-2xx statuses still end up here as success, because only the status code is read.
            EligibilityResult.EligibilitySuccess(eligibilityResponse)
        } catch (ex: Exception) {
            EligibilityResult.EligibilityFailure(ex)
        }
    }
}
