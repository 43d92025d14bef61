/*
 * Drives a video call screen by running call-related use cases and publishing each outcome as a
 * VideocallState through LiveData. Each public method wraps its work in an AuthManager.NpsListener
 * inside a LaunchBlock and launches it on the IO dispatcher. onSuccess runs the matching use case
 * on the injected scope and maps its CallResult to a state, while onError sets a fallback state. A
 * null use case leaves the state wherever it was before the launch.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallViewModel(
    private val scope: CoroutineScope,
    private val joinCallAction: JoinCallAction?,
    private val changeStatusUseCase: ChangeStatusUseCase?,
    private val observer: CurrentVideocallUseCase?
) : ViewModel() {
    val state: MutableLiveData<VideocallState> = MutableLiveData()

    fun startVideocall(sessionId: String) {
        // setValue must run on the main thread, so this method has to be called from it; observers
        // see Loading before the launch.
        state.value = VideocallState.Loading
        val action = LaunchBlock(object : AuthManager.NpsListener {
            override fun onSuccess() {
                // A 204 reply counts as success and gives Idle; any other code, such as 500, gives
                // Error(500), and a failed call gives Error(0).
                joinCallAction?.execute(scope, JoinCallAction.Params(sessionId), { joinCallResult ->
                    when (joinCallResult) {
                        is CallResult.CodeResult -> state.value =
                            if (joinCallResult.value == 204) VideocallState.Idle else VideocallState.Error(joinCallResult.value)
                        is CallResult.ErrorResult -> state.value = VideocallState.Error(0)
                    }
                })
            }
            override fun onError(error: String?) {
                // postValue, unlike the setValue calls above, may be called from any thread.
                state.postValue(VideocallState.Error(0))
            }
        })
        // The launch uses a new scope on the IO dispatcher rather than the view model's own, so
        // clearing the view model does not cancel it.
        CoroutineScope(Dispatchers.IO).launch(block = action)
    }

    fun cancelVideocall(sessionId: String, description: String?) {
        val action = LaunchBlock(object : AuthManager.NpsListener {
            override fun onSuccess() {
                // Any status code the server returns, whether success or not, marks the call
                // Finished.
                changeStatusUseCase?.execute(scope, ChangeStatusUseCase.ChangeStatusParams(sessionId, StatusServerVc.CANCELLED, description), { res ->
                    when (res) {
                        is CallResult.CodeResult -> {
                            state.value = VideocallState.Finished
                        }
                        // a failed status change leaves the state as it is
                        is CallResult.ErrorResult -> {}
                    }
                })
            }

            override fun onError(error: String?) {
                // An authentication failure also reports Finished.
                state.postValue(VideocallState.Finished)
            }
        })
        CoroutineScope(Dispatchers.IO).launch(block = action)
    }

    /**
     * Unlike startVideocall, this sets no Loading state before launching.
     */
    fun fetchVideocalls(sessionId: String) {
        val action = LaunchBlock(object : AuthManager.NpsListener {
            override fun onSuccess() {
                observer?.execute(scope, CurrentVideocallUseCase.Params(sessionId), { res ->
                    when (res) {
                        is CallResult.CodeResult -> {
                            val list = res.value
                            // An empty list and a failed call both give Empty, so observers cannot
                            // tell the two apart.
                            state.value = if (list.isNotEmpty()) VideocallState.Loaded(list) else VideocallState.Empty
                        }
                        is CallResult.ErrorResult -> state.value = VideocallState.Empty
                    }
                })
            }

            // An authentication failure leaves the state as it was.
            override fun onError(error: String?) {
            }
        })
        CoroutineScope(Dispatchers.IO).launch(block = action)
    }
}
