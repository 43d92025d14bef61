/*
 * Turns a participant status change into a use case. The params carry the participant, the status
 * and an optional reason, and doExecute passes them to the repository's videocall status call and
 * returns its CallResult as it is.
 */
package app.core

import com.seldano.videocall.domain.model.StatusBody

class ChangeStatusUseCase(
    private val repository: NpsRepository
) : UseCase2<Unit, ChangeStatusUseCase.ChangeStatusParams>() {

    data class ChangeStatusParams(
        val participant: String,
        val statusServerVC: StatusServerVc,
        val reason: String?
    )

    /**
     * Sends the participant's new status with its reason as the argument.
     */
    override fun doExecute(params: ChangeStatusParams): CallResult<Unit, *> {
        return repository.changeStatusVideocall(
            params.participant, StatusBody(params.statusServerVC.value, params.reason)
        )
    }
}
