package app.core

/**
 * The cancellation reason is fixed at construction and sent with every cancel for this call.
 */
class CallCancelAction(
    private val presenter: VideocallPresenter,
    private val callId: String,
    private val reason: String
) : AuthManager.NpsListener {

    /**
     * No navigation happens if callStatusService is null or the update fails.
     */
    override fun onNpsCancelled() {
        // Reports the call as cancelled and goes back to idle once the server accepts it
        presenter.callStatusService?.updateStatus(
            presenter.session,
            CallStatusRequest.StatusChange(callId, CallStatus.CANCELLED, reason)
        ) { result ->
            when (result) {
                is ApiResult.Success -> presenter.navigator.navigate(Route.Idle)
                is ApiResult.Failure -> Unit
            }
        }
    }

    /**
     * Dismissal goes straight to idle without reporting any status.
     */
    override fun onNpsDismissed(reason: String?) {
        presenter.navigator.navigate(Route.Idle)
    }
}
