/*
 * Runs one repository lookup: doExecute passes the Params id to getCurrentVideocall and returns
 * that CallResult, success or failure, without mapping it.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallListResponse

/**
 * Reads the participants of one call by its id.
 */
class CurrentVideocallUseCase(private val repository: NpsRepository) :
    UseCase2<List<VideocallListResponse>, CurrentVideocallUseCase.Params>() {

    data class Params(val id: String)

    override fun doExecute(params: Params): CallResult<List<VideocallListResponse>, *> =
        repository.getCurrentVideocall(params.id)
}
