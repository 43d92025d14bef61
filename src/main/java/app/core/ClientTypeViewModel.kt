/*
 * A ViewModel that exposes the check's scope, its use case and the observed view state to Java as
 * plain fields through @JvmField.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** State of the client-type screen's promotional-code check. */
class ClientTypeViewModel(
    @JvmField val scope: CoroutineScope,
    @JvmField val useCase: PromotionalCodeRequest
) : ViewModel() {
    @JvmField
    val viewState = MutableLiveData<ClientTypeViewState>()
}
