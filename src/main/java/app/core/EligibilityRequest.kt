package app.core

import android.content.Context
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.service.AllaVikService
import com.yoigo.doctorgo.R

class EligibilityRequest(private val appConfig: AppConfig) : UseCase() {

    public override fun execute(params: Any): EligibilityResult<*> {
        // A cast failure here is thrown outside the try, so it never becomes an
        // EligibilityFailure.
        val onLaunchRequestBody: EligibilityRequiredInfo = (params as EligibilityParams).eligibilityRequiredInfo
        val context: Context = appConfig.appContext.context

        val service = ApiClientProvider.get().create(AllaVikService::class.java)
        return try {
            // execute() blocks the calling thread. body() is null for non-2xx replies, so success
            // may carry null.
            val eligibilityResponse = service.eligibility(
                context.getString(R.string.api_key),
                onLaunchRequestBody
            ).execute().body()

            EligibilitySuccess(eligibilityResponse)
        } catch (ex: Exception) {
            EligibilityFailure(ex)
        }
    }
}
