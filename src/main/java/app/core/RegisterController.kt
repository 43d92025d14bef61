/*
 * Keeps the registration form's state and info objects in a ViewModel, so they outlive
 * configuration changes, along with the scope and request used to submit them.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.net.model.RegisterRequiredInfo
import kotlinx.coroutines.CoroutineScope

/** The registration form's data, the request that sends it and the form's state. */
class RegisterController(
    val scope: CoroutineScope,
    val registerRequest: RegisterRequest
) : ViewModel() {
    val state = MutableLiveData<RegisterState>()
    val registerInfo = RegisterRequiredInfo()
    val eligibilityInfo = EligibilityRequiredInfo()
}
