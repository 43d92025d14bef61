/*
 * Every public call goes through refreshThen, which starts LaunchBlock in a new IO scope with a
 * listener; the actual request happens in that listener's onSuccess. The request in onSuccess runs
 * in the scope passed to the constructor, and its outcome is written to state for the screen. In
 * error, a missing use case or a failed refresh gives Failure, and any status result from the
 * server gives Idle.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldano.videocall.domain.model.NPSInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The call screen's model for the end of a call: the call's status on the server, then the NPS
 * survey and its URL. Each request first refreshes the session (LaunchBlock); [state] tells the
 * screen where it stands.
 */
class NpsPresenter(
    val scope: CoroutineScope,
    val useCase: ChangeStatusUseCase?,
    val npsParams: NpsParams?,
    val npsUrlUseCase: NpsUrlUseCase?
) : ViewModel() {

    /**
     * The listeners post to this from the refresh's thread, while the use case's result callback
     * sets it directly.
     */
    val state = MutableLiveData<GetUrlResult>()

    /** Creates the survey of the finished call: Loading once created, Empty when not. */
    fun launch(apiKey: String, npsInfo: NPSInfo) {
        refreshThen(NpsSubmitTask(this, apiKey, npsInfo))
    }

    /** Fetches the survey's URL: Success(url), or Failure. */
    fun loading(apiKey: String, npsId: String) {
        refreshThen(SurveyRequestCallback(this, apiKey, npsId))
    }

    /** Marks the user's participation as finished: Idle, or Failure. */
    fun loading(videocallHash: String) {
        refreshThen(DownloadCallback(this, videocallHash))
    }

    /** Marks the user's participation as failed with the reason: Idle, or Failure. */
    fun error(videocallHash: String, message: String) {
        refreshThen(object : AuthManager.NpsListener {
            override fun onSuccess() {
                // Without a ChangeStatusUseCase this ends at once with Failure, posted because it
                // may run on an IO thread.
                val statusUseCase = useCase ?: return state.postValue(GetUrlResult.Failure)
                // Sends the FAILED status with the message as its reason for this call hash, in
                // the presenter's own scope.
                statusUseCase.execute(
                    scope,
                    ChangeStatusUseCase.ChangeStatusParams(videocallHash, StatusServerVc.FAILED, message)
                ) { result ->
                    state.value = when (result) {
                        is CallResult.CodeResult -> GetUrlResult.Idle
                        is CallResult.ErrorResult -> GetUrlResult.Failure
                    }
                }
            }

            // A failed session refresh skips the status change; the error text is not kept.
            override fun onError(error: String?) {
                state.postValue(GetUrlResult.Failure)
            }
        })
    }

    private fun refreshThen(listener: AuthManager.NpsListener) {
        // A new IO scope is created for each call and not kept, so these jobs are not bound to
        // scope or to the ViewModel's lifetime.
        CoroutineScope(Dispatchers.IO).launch(block = LaunchBlock(listener))
    }
}
