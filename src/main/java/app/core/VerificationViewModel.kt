/*
 * submit sets Loading at once, makes the blocking communications call on the IO dispatcher, then
 * sets Success or Error back in the given scope; communicationsInfo has to be filled in before
 * submit.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allavik.doctorgo.net.model.CommunicationsRequiredInfo
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * After the SMS code of a primary sign-up, sends the customer's contact data to communications
 * (POST service/doctor-go/communications) and reports the outcome.
 */
class VerificationViewModel(private val scope: CoroutineScope, private val appConfig: AppConfig) : ViewModel() {

    var communicationsInfo = CommunicationsRequiredInfo()
    val verificationResult = MutableLiveData<DeleteInvitationResult>()

    fun submit() {
        verificationResult.value = DeleteInvitationResult.Loading
        scope.launch {
            val code = withContext(Dispatchers.IO) {
                try {
                    ApiClientProvider.retrofit().create(RegisterService::class.java)
                        .communications(appConfig.context.getString(R.string.api_key), communicationsInfo)
                        .execute().code()
                } catch (e: Exception) {
                    // Any thrown exception becomes code 0, so a network failure reports Error(0).
                    0
                }
            }
            // Only 2xx counts: 204 gives Success, 400 gives Error(400); value is set directly,
            // which needs the main thread that the factory's Main scope provides.
            verificationResult.value =
                if (code in 200..299) DeleteInvitationResult.Success else DeleteInvitationResult.Error(code)
        }
    }
}
