package app.core

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Handles the pending-videocall lookup result.
 */
class PendingCallCallback(val infoCallback: AuthManager.InfoCallback) : Function1<CallResult<Int, List<Time>>, Unit> {
    override fun invoke(result: CallResult<Int, List<Time>>) {
        if (result is CallResult.CodeResult) {
            val times = result.value
            // A null or empty list means there is no call to recover.
            if (times == null || times.isEmpty()) {
                infoCallback.onInfoReceived(null)
            } else {
                val context = AuthManager.context
                val analytics = FirebaseAnalytics.getInstance(context)
                analytics.logEvent(AnalyticsEvent.VIDEOCALL_RECOVERBANNER)
                AuthManager.videocallInfo = times
                // Without a current consultation type id, the use case does not run and
                // infoCallback is not called.
                ConsultationType.current.id?.let {
                    val params = VideocallObserver.Listener(it)
                    val callback = VideocallCallback(infoCallback)
                    AuthManager.useCase.execute(scope(), params, callback)
                }
            }
        } else if (result is CallResult.ErrorResult) {
            result.error
        }
        if (result is CallResult.CodeResult) {
            result.value
        } else if (result is CallResult.ErrorResult) {
            result.error
            // An error reaches infoCallback only as onError(null).
            infoCallback.onError(null)
        }
    }
}
