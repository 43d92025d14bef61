/*
 * Hands a call result to the pending-call listener. A code result reports success and resets the
 * shared consultation doctor and videocall info. An error passes the exception's message to
 * onError.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallInfo

class CallCallback(private val callback: AuthManager.PendingCallListener) :
  (CallResult<Unit, *>) -> Unit {
    override fun invoke(p1: CallResult<Unit, *>) {
        when (p1) {
            is CallResult.CodeResult -> {
                callback.onSuccess()
                ConsultationType.doctor = null
                ConsultationType.videocallInfo = VideocallInfo()
            }
            is CallResult.ErrorResult -> {
                val error = p1.exception
            }
        }
        when (p1) {
            is CallResult.CodeResult -> p1.value
            is CallResult.ErrorResult -> callback.onError(p1.exception.message)
        }
    }
}
