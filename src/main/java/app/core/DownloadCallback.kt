package app.core

internal class DownloadCallback(private val presenter: NpsPresenter, private val callId: String) : AuthManager.PendingCallListener {
    override fun onCallFinished() {
        // A null useCase skips the status change and leaves urlResult untouched.
        presenter.useCase?.execute(
            presenter.scope,
            CallRequest.ChangeStatusParams(callId,
                VideocallStatus.FINISHED,
                null
            )
        ) { result ->
            when (result) {
                is Result.Success -> {
                    presenter.urlResult.value = GetUrlResult.Idle
                }
                is Result.Failure -> {
                    presenter.urlResult.value = GetUrlResult.Failure
                }
            }
        }
    }

    /**
     * An error skips the FINISHED status update and reports Failure directly.
     */
    override fun onError(message: String?) {
        presenter.urlResult.value = GetUrlResult.Failure
    }
}
