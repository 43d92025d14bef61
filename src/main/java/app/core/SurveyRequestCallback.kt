package app.core

class SurveyRequestCallback(val presenter: NpsPresenter, val token: String, val serviceId: String) : AuthManager.NpsListener {

    override fun onError(error: String?) {
    }

    override fun onNpsRequested() {
        presenter.useCase?.execute(presenter.sessionId, NpsUrlUseCase.NpsUrlParams(token, serviceId)) { result ->
            when (result) {
                is CallResult.CodeResult -> {
                    if (result.value.isNotEmpty()) {
                        presenter.statusLiveData.value =
                            result.value[0].attributes.survey?.form?.let {
                                VideocallStatus.Success(it)
                            }
                    }
                }
                is CallResult.ErrorResult -> {
                }
            }
        }
    }
}
