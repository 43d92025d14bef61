/*
 * Reports an NPS outcome for one call: success asks the presenter's use case to mark it FINISHED,
 * mapping the reply to Idle or Failure; errors post Failure.
 */
package app.core

internal class DownloadCallback(private val presenter: NpsPresenter, private val callId: String) : AuthManager.NpsListener {
    override fun onSuccess() {
        // If useCase is null nothing runs and state is left as it was.
        presenter.useCase?.execute(
            presenter.scope,
            ChangeStatusUseCase.ChangeStatusParams(callId,
                StatusServerVc.FINISHED,
                null
            )
        ) { result ->
            when (result) {
                is CallResult.CodeResult -> {
                    presenter.state.value = GetUrlResult.Idle
                }
                is CallResult.ErrorResult -> {
                    presenter.state.value = GetUrlResult.Failure
                }
            }
        }
    }

    override fun onError(message: String?) {
        presenter.state.postValue(GetUrlResult.Failure)
    }
}
