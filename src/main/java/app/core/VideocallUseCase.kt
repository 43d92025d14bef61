/*
 * Creates a videocall from the wrapped VideocallInfo via the repository, returning its
 * Int-or-Exception result as is.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallInfo

internal class VideocallUseCase(
        private val repository: Repository
) : UseCase2<Int, VideocallUseCase.Parameters>() {

    override fun doExecute(params: Parameters): Result<Int, Exception> {
        return repository.createVideocall(params.videocallInfo)
    }

    data class Parameters(val videocallInfo: VideocallInfo)
}
