/*
 * Once AuthManager reports success, runs the presenter's NPS call for one consultation and maps
 * the result onto the presenter's state.
 */
package app.core

import com.seldano.videocall.domain.model.NPSInfo

class NpsSubmitTask(
    private val presenter: NpsPresenter,
    private val consultationId: String,
    private val npsInfo: NPSInfo
) : AuthManager.NpsListener {

    override fun onSuccess() {
        // Nothing runs while npsParams is null. A code result sets Loading, an error result sets
        // Empty, and any other CallResult leaves the state unchanged.
        presenter.npsParams?.execute(
            presenter.scope,
            NpsParams.Parameters(consultationId, npsInfo)
        ) {
            when (it) {
                is CallResult.CodeResult -> {
                    val response = it.value as Int
                    presenter.state.value = GetUrlResult.Loading
                }
                is CallResult.ErrorResult -> {
                    presenter.state.value = GetUrlResult.Empty
                }
            }
        }
    }

    override fun onError(message: String?) {

    }
}
