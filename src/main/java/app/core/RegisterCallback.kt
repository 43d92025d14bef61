/*
 * Maps the outcome of a registration request onto the controller's state. A success whose value is
 * HTTP 201 persists the registration info and returns the state to Idle. Any other code becomes a
 * Failure carrying that code.
 */
package app.core

import com.google.gson.Gson
import java.net.HttpURLConnection

internal class RegisterCallback(private val controller: RegisterController) : Function1<EligibilityResult<Int>, Unit> {
    override fun invoke(result: EligibilityResult<Int>) {
        when (result) {
            is EligibilityResult.EligibilitySuccess -> {
                val resultCode = result.value.toInt()

                when (resultCode) {
                    // Only 201 counts as registered; a 200, for example, still yields
                    // Failure(200).
                    HttpURLConnection.HTTP_CREATED -> {
                        val request = RegisterInfoRequest(null)
                        request.registerRequiredInfo = controller.registerInfo
                        // Stored as JSON of a RegisterInfoRequest holding the controller's
                        // registerInfo, under the key registerRequiredInfo.
                        Coroutines.saveValue(
                            AppConfig.shared.context, "registerRequiredInfo",
                            Gson().toJson(request)
                        )

                        controller.state.value = RegisterState.Idle
                    }
                    else ->
                        controller.state.value = RegisterState.Failure(resultCode)
                }
            }

            is EligibilityResult.EligibilityFailure -> {
                // No HTTP code came back (the request failed), so Failure carries 0.
                controller.state.value = RegisterState.Failure(0)
            }
        }
    }

}
