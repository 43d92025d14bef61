/*
 * Sends the registration with a blocking Retrofit call and reports the outcome as an
 * EligibilityResult.
 */
package app.core

import com.allavik.doctorgo.net.model.RegisterRequiredInfo
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R

/** Signs the customer up (POST api/customers); succeeds with the HTTP status (201 = created). */
class RegisterRequest(private val appConfig: AppConfig) : UseCase<Int, RegisterRequest.Params>() {

    data class Params(val info: RegisterRequiredInfo?)

    override fun execute(parameters: Params): EligibilityResult<Int> = try {
        val response = ApiClientProvider.retrofit().create(RegisterService::class.java)
            .signUp(appConfig.context.getString(R.string.api_key), parameters.info!!)
            .execute()
        /**
         * Every HTTP status, error statuses included, counts as success here, so callers must
         * check for 201. Only exceptions become failures, including the one from a null info at
         * the !! above.
         */
        EligibilityResult.EligibilitySuccess(response.code())
    } catch (e: Exception) {
        EligibilityResult.EligibilityFailure(e)
    }
}
