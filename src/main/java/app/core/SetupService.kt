/*
 * execute makes a blocking Retrofit call, so it has to run off the main thread; the api_key string
 * resource is sent with the installation info.
 */
package app.core

import com.allavik.doctorgo.net.model.InstallationRequiredInfo
import com.allavik.doctorgo.net.service.AllaVikService
import com.yoigo.doctorgo.R

/** Registers this installation with the backend (POST installation) before the setup is loaded. */
class SetupService(private val appConfig: AppConfig) : UseCase<Unit, SetupService.InstallRequest>() {

    data class InstallRequest(val info: InstallationRequiredInfo)

    override fun execute(parameters: InstallRequest): EligibilityResult<Unit> = try {
        val response = ApiClientProvider.get().create(AllaVikService::class.java)
            .installation(appConfig.context.getString(R.string.api_key), parameters.info)
            .execute()
        /**
         * Any non-2xx answer becomes a failure naming its code, e.g. "installation: HTTP 500";
         * thrown exceptions are caught and returned as failures too, so callers only check the
         * result type.
         */
        if (response.isSuccessful) EligibilityResult.EligibilitySuccess(Unit)
        else EligibilityResult.EligibilityFailure(Exception("installation: HTTP ${response.code()}"))
    } catch (e: Exception) {
        EligibilityResult.EligibilityFailure(e)
    }
}
