/*
 * A ViewModel holding the coroutine scope and RegisterRequest given by its creator; state starts
 * empty and registerInfo null until the screen sets the registration to send.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allavik.doctorgo.net.model.RegisterRequiredInfo
import kotlinx.coroutines.CoroutineScope

/** The generic error screen's registration to re-send, the request that sends it and its state. */
class StateHolder(
    val scope: CoroutineScope,
    val registerRequest: RegisterRequest
) : ViewModel() {
    val state = MutableLiveData<Command<*>>()
    var registerInfo: RegisterRequiredInfo? = null
}
