/*
 * Listener that, once the NPS step reports success, runs the presenter's npsUrlUseCase. It
 * publishes the first result's survey form as GetUrlResult.Success, or Failure when any part is
 * missing or the call fails. Errors reported to onError are ignored.
 */
package app.core

class SurveyRequestCallback(val presenter: NpsPresenter, val token: String, val serviceId: String) : AuthManager.NpsListener {

    override fun onError(error: String?) {
    }

    override fun onSuccess() {
        // If npsUrlUseCase is null, nothing runs and the state stays unchanged.
        presenter.npsUrlUseCase?.execute(presenter.scope, NpsUrlUseCase.Parameters(token, serviceId)) { result ->
            when (result) {
                is CallResult.CodeResult -> {
                    // An empty list or a null attribute, survey or form all give Failure.
                    presenter.state.value =
                        result.value.firstOrNull()?.attributes?.survey?.form?.let {
                            GetUrlResult.Success(it)
                        } ?: GetUrlResult.Failure
                }
                is CallResult.ErrorResult -> {
                    presenter.state.value = GetUrlResult.Failure
                }
            }
        }
    }
}
