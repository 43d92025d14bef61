/*
 * Receives the pending-videocall lookup result and reports it to an AuthManager.InfoCallback. An
 * empty or missing list reports no info, and an error result reports onError. A non-empty list is
 * logged to analytics and stored through AuthManager, then followed by a CurrentVideocallUseCase
 * call whose VideocallCallback reports to the same infoCallback.
 */
package app.core

import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.domain.model.VideocallListResponse

class PendingCallCallback(val infoCallback: AuthManager.InfoCallback) : Function1<CallResult<List<VideocallListResponse>, *>, Unit> {
    override fun invoke(result: CallResult<List<VideocallListResponse>, *>) {
        if (result is CallResult.CodeResult) {
            val times = result.value
            if (times == null || times.isEmpty()) {
                infoCallback.onInfo(null)
            } else {
                val context = AuthManager.context
                val analytics = FirebaseAnalytics.getInstance(context)
                analytics.logEvent(AnalyticsEvent.VIDEOCALL_RECOVERBANNER)
                AuthManager.buildVideocallInfo(times)
                // If the id or the repository is null, infoCallback is never called for this
                // result.
                ConsultationType.videocallInfo.id?.let {
                    val params = CurrentVideocallUseCase.Params(it)
                    val callback = VideocallCallback(infoCallback)
                    ConsultationType.repository?.let { repository -> CurrentVideocallUseCase(repository).execute(scope(), params, callback) }
                }
            }
        } else if (result is CallResult.ErrorResult) {
            result.exception
        }
        if (result is CallResult.CodeResult) {
            result.value
        } else if (result is CallResult.ErrorResult) {
            result.exception
            infoCallback.onError(null)
        }
    }
}
