/*
 * Publishes the result of the invitation-code check to the view model's state LiveData.
 */
package app.core

/** Shows whether the invitation code can be used, or that checking it failed. */
class RedeemCallback(private val viewModel: InvitationCodeViewModel) : (EligibilityResult<Boolean>) -> Unit {
    override fun invoke(result: EligibilityResult<Boolean>) {
        // A success passes on the backend's usable-or-not answer unchanged, and every failure
        // collapses into one Error state.
        viewModel.viewState.value = when (result) {
            is EligibilityResult.EligibilitySuccess -> InvitationCodeViewState.Success(result.value)
            is EligibilityResult.EligibilityFailure -> InvitationCodeViewState.Error
        }
    }
}
