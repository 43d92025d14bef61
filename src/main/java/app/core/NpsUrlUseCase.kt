/*
 * Runs a use case that fetches the NPS list for an API key and NPS id straight from NpsRepository.
 */
package app.core

import com.seldano.videocall.domain.model.NPSListResponse

class NpsUrlUseCase(val repository: NpsRepository) : UseCase2<List<NPSListResponse>, NpsUrlUseCase.Parameters>() {
    data class Parameters(val apiKey: String, val npsId: String)

    override fun doExecute(params: Parameters): CallResult<List<NPSListResponse>, *> {
        return repository.getUrlNPS(params.apiKey, params.npsId)
    }

}
