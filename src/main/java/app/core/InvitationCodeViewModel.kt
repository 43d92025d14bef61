/*
 * Only holds the scope and the use case for the screen to run; viewState has no value until
 * something sets it.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** State of the invitation-code screen and the use case that redeems the code. */
class InvitationCodeViewModel(
    val scope: CoroutineScope,
    val redeemInvitationCode: InvitationCodeRequest
) : ViewModel() {
    val viewState = MutableLiveData<InvitationCodeViewState>()
}
