package app.core

import com.seldano.videocall.domain.model.VideocallInfo

internal class VideocallUseCase(
        private val repository: Repository
) : AsyncUseCase2<VideocallUseCase.Parameters, Result<VideocallResponse?>>() {

    /**
     * The repository's Result, including failures and a null response, is returned unchanged.
     */
    override fun execute(params: Parameters): Result<VideocallResponse?> {
        return repository.createVideocall(params.videocallInfo)
    }

    data class Parameters(val videocallInfo: VideocallInfo)
}
