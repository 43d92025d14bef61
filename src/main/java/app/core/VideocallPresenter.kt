/*
 * Holds the waiting room's call and offers two flows. requestVideocall creates the call and passes
 * the HTTP code back. cancelCall reads a call again and posts a Route for the screen to observe.
 * The use cases exist only when a repository was given; without one, both flows answer at once
 * with an error or Cancelled. All work runs in viewModelScope, so it stops when the model is
 * cleared.
 */
package app.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldano.videocall.domain.model.VideocallInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The waiting room's model: the call being requested ([videocall]) and the [routes] its requests
 * end in. Requests go through the repository's use cases.
 */
class VideocallPresenter(repository: NpsRepository?) : ViewModel() {

    /**
     * Filled in by the screen before requestVideocall, which sends it as it stands.
     */
    var videocall = VideocallInfo()

    val routes = Routes()

    /** The scope the status changes run in. */
    val session: CoroutineScope get() = viewModelScope

    /**
     * Public so the screen can run status changes in session; null without a repository.
     */
    val callStatusService: ChangeStatusUseCase? = repository?.let { ChangeStatusUseCase(it) }

    private val createVideocall = repository?.let { VideocallUseCase(it) }

    private val currentVideocall = repository?.let { CurrentVideocallUseCase(it) }

    /**
     * Creates [videocall] on the server; the callback gets the HTTP code (201 when created). A 409
     * means the user already has a call: it becomes the current one first, so that the error
     * screen can cancel or resume it.
     */
    fun requestVideocall(callback: (CallResult<Int, *>) -> Unit) {
        // Without a repository the callback gets the default error and nothing is sent.
        val useCase = createVideocall ?: return callback(CallResult.defaultError())
        useCase.execute(viewModelScope, VideocallUseCase.Parameters(videocall)) { result ->
            val userHash = ConsultationType.userHash
            // Only a 409 with a known userHash looks up the pending call. E.g. a 201, or a 409
            // before sign-in, goes straight to the callback.
            if (result is CallResult.CodeResult && result.value == 409 && userHash != null) {
                VideocallNotifier.execute(viewModelScope, VideocallNotifier.Parameters(userHash)) { pending ->
                    if (pending is CallResult.CodeResult && pending.value.isNotEmpty()) {
                        // The built value is not used here. An empty or failed lookup skips this
                        // step and still reports the 409.
                        AuthManager.buildVideocallInfo(pending.value)
                    }
                    // The original result is passed on whatever the lookup returned, and only
                    // after the lookup ends.
                    callback(result)
                }
            } else {
                callback(result)
            }
        }
    }

    /**
     * Reads the participants of the call [id] again: [Route.GetCurrentSuccess] with them, or
     * [Route.Cancelled] when the read fails, which the waiting room retries.
     */
    fun cancelCall(id: String) {
        // Read into a local so the null check also holds for the call below.
        val useCase = currentVideocall
        if (useCase == null) {
            // With no repository the screen is told Cancelled, the same as for a failed read.
            routes.post(Route.Cancelled)
            return
        }
        useCase.execute(viewModelScope, CurrentVideocallUseCase.Params(id)) { result ->
            when (result) {
                is CallResult.CodeResult -> routes.post(Route.GetCurrentSuccess(result.value))
                is CallResult.ErrorResult -> routes.post(Route.Cancelled)
            }
        }
    }

    /** Routes reach the screen on the main thread, whichever thread posts them. */
    class Routes : MutableLiveData<Route>() {
        fun subscribe(owner: LifecycleOwner, observer: (Route) -> Unit) {
            // Bound to the owner's lifecycle, so delivery stops when the owner is destroyed, and a
            // new observer gets the last route again.
            observe(owner) { observer(it) }
        }

        fun post(route: Route) {
            // postValue hands over only the latest value if several are posted before the main
            // thread runs, so routes posted in quick succession can replace one another.
            postValue(route)
        }
    }
}

/** Builds the waiting room's [VideocallPresenter] on the SDK's repository. */
class VideocallPresenterFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: any requested class gets a VideocallPresenter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VideocallPresenter(ConsultationType.repository) as T
}
