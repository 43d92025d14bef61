/*
 * Runs synchronously: it builds the invitation service from the shared Retrofit, sends the app's
 * API key with the code and blocks on execute, so callers must run it off the main thread.
 */
package app.core

import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R
import retrofit2.HttpException

/**
 * Checks an invitation code against the company's invitations. Succeeds with whether the code can
 * still be spent; fails when the request fails or no invitation has that code.
 */
class InvitationCodeRequest(private val appConfig: AppConfig) : UseCase<Boolean, InvitationCodeRequest.Code>() {

    data class Code(val code: String)

    override fun execute(parameters: Code): EligibilityResult<Boolean> = try {
        val apiKey = appConfig.context.getString(R.string.api_key)
        val response = ApiClientProvider.retrofit().create(RegisterService::class.java)
            .checkCode(apiKey, apiKey, parameters.code)
            .execute()
        /**
         * Only the first invitation in the answer counts; Retrofit gives no body for an
         * unsuccessful answer, so this is null then.
         */
        val invitation = response.body()?.data?.firstOrNull()
        when {
            // The HTTP check comes first, so a failed status is reported as an HttpException even
            // though invitation is null as well.
            !response.isSuccessful -> EligibilityResult.EligibilityFailure(HttpException(response))
            invitation == null -> EligibilityResult.EligibilityFailure(Exception("no invitation with this code"))
            else -> EligibilityResult.EligibilitySuccess(invitation.attributes.canSpend)
        }
    } catch (e: Exception) {
        // Network, parsing and resource errors all become a failure instead of escaping to the
        // caller.
        EligibilityResult.EligibilityFailure(e)
    }
}
