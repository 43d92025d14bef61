package app.core

import com.seldano.videocall.domain.model.NPSInfo

class NpsParams(
    val repository: NpsRepository
) : UseCase<NpsParams.Parameters, NPSResponse>() {

    override fun run(parameters: Parameters) = repository.createNPS(parameters.apiKey, parameters.npsInfo)

    data class Parameters(
        val apiKey: String,
        val npsInfo: NPSInfo
    )
}
