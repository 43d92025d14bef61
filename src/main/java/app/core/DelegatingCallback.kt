/*
 * Turns a videocall-info result into a request that sets that call's status to CANCELLED, and
 * hands the pending-call listener to a CallCallback; null info or a null hash skips the request.
 */
package app.core

import app.core.ChangeStatusUseCase.ChangeStatusParams
import com.seldano.videocall.domain.model.VideocallInfo

class DelegatingCallback(val tokenCallback: AuthManager.PendingCallListener) :
    AuthManager.ResultCallback {
    override fun onInfo(data: VideocallInfo?) {

        data?.let { info ->
            val callId = info.videocallHash

            callId?.let {
                // This throws if AuthManager.useCase is still null.
                AuthManager.useCase!!.execute(
                    Coroutines.scope(),
                    ChangeStatusParams(callId, StatusServerVc.CANCELLED, null),
                    CallCallback(tokenCallback)
                )
            }
        }
    }

    override fun onError(error: String?) {
        "check pending Call Error: $error"
    }
}
