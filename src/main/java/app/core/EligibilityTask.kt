package app.core

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R

class EligibilityTask(val config: AppConfig) : UseCase<EligibilityTask.Parameters>() {
    data class Parameters(val eligibilityRequiredInfo: EligibilityRequiredInfo)

    override fun executeOnBackground(parameters: Parameters): EligibilityResult {
        /**
         * The !! sits outside the try, so a null setup throws to the caller instead of becoming an
         * EligibilityFailure.
         */
        val setup = AppConfig.fetchInvitationUsersView!!
        val service = ApiClientProvider.retrofit().create(RegisterService::class.java)
        /**
         * Any exception from the call becomes an EligibilityFailure; a null body is passed on as a
         * success.
         */
        return try {
            val eligible = service
                    .sales(setup.context.getString(R.string.api_key), parameters.eligibilityRequiredInfo)
                    .execute()
                    .body()

            EligibilitySuccess(eligible)
        } catch (exception: Exception) {
            EligibilityFailure(exception)
        }
    }
}
