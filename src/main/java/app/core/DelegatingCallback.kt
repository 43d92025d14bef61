package app.core

import com.seldano.videocall.domain.model.VideocallInfo

class DelegatingCallback(val tokenCallback: AuthManager.CallCallback) :
    AuthManager.InfoCallback {
    override fun onSuccess(data: VideocallInfo?) {

        data?.let { info ->
            val callId = Coroutines.callId(info)

            // Nothing is cancelled when the info is null or yields no call id; useCase must be set
            // before then, or the !! throws.
            callId?.let {
                AuthManager.useCase!!.execute(
                    Coroutines.scope(),
                    ChangeStatusParams(callId, StatusServerVc.CANCELLED, null),
                    StatusCallbackAdapter(tokenCallback)
                )
            }
        }
    }

    override fun onError(error: String?) {
        "check pending Call Error: $error"
    }
}
