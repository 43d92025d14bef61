package app.core

import com.seldano.videocall.domain.model.StatusBody

class ChangeStatusUseCase(
    private val repository: NpsRepository
) : UseCase2() {

    data class Parameters(
        val participant: String,
        val statusServerVC: StatusServerVc,
        val reason: String?
    )

    /**
     * params must be a Parameters, otherwise a ClassCastException is thrown before the repository
     * is called.
     */
    override fun execute(params: Any): CallResult {
        val params = params as Parameters
        return repository.changeStatusVideocall(
            params.participant, StatusBody(params.statusServerVC.value, params.reason)
        )
    }
}
