/*
 * Use case that passes the API key and NPS info to NpsRepository.createNPS and returns its
 * Int-typed result.
 */
package app.core

import com.seldano.videocall.domain.model.NPSInfo

class NpsParams(
    val repository: NpsRepository
) : UseCase2<Int, NpsParams.Parameters>() {

    override fun doExecute(parameters: Parameters) = repository.createNPS(parameters.apiKey, parameters.npsInfo)

    data class Parameters(
        val apiKey: String,
        val npsInfo: NPSInfo
    )
}
