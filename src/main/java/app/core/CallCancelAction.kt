package app.core

/**
 * The cancellation reason is fixed at construction and sent with every cancel for this call.
 */
class CallCancelAction(
    private val presenter: VideocallPresenter,
    private val callId: String,
    private val reason: String?
) : AuthManager.NpsListener {

    /**
     * No navigation happens if callStatusService is null or the update fails.
     */
    override fun onSuccess() {
        // Reports the call as cancelled and dismisses the screen once the server accepts it
        presenter.callStatusService?.execute(
            presenter.session,
            ChangeStatusUseCase.ChangeStatusParams(callId, StatusServerVc.CANCELLED, reason)
        ) { result ->
            when (result) {
                is CallResult.CodeResult -> presenter.routes.post(Route.Dismissed)
                is CallResult.ErrorResult -> Unit
            }
        }
    }

    /**
     * Without a session the screen is dismissed without reporting any status.
     */
    override fun onError(error: String?) {
        presenter.routes.post(Route.Dismissed)
    }
}
