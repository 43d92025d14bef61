package app.core

import com.allavik.doctorgo.net.service.AllaVikService
import com.yoigo.doctorgo.R

/** Asks the web-auth URL of the setup for the token that opens the web sign-up page. */
class AuthUseCase(private val appConfig: AppConfig) : UseCase<String, Unit>() {

    override fun execute(parameters: Unit): EligibilityResult<String> = try {
        val setup = appConfig.setup ?: Coroutines.loadSetup(appConfig.context)
        val response = ApiClientProvider.get().create(AllaVikService::class.java)
            .webviewAuth(BackendSetting.url(setup!!.webview_auth_url), appConfig.context.getString(R.string.api_key))
            .execute()
        val token = response.body()?.token
        if (response.isSuccessful && token != null) EligibilityResult.EligibilitySuccess(token)
        else EligibilityResult.EligibilityFailure(Exception("webview auth: HTTP ${response.code()}"))
    } catch (e: Exception) {
        EligibilityResult.EligibilityFailure(e)
    }
}
