/*
 * Loading, Success with whether the code is valid, or Error with no detail.
 */
package app.core

sealed class InvitationCodeViewState {
    object Loading : InvitationCodeViewState()
    data class Success(val isValid: Boolean) : InvitationCodeViewState()
    object Error : InvitationCodeViewState()
}
