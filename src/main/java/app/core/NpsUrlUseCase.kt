package app.core

class NpsUrlUseCase(val repository: NpsRepository) : UseCase2<CallResult<InternalCode, String>, NpsUrlUseCase.Parameters>() {
    data class Parameters(val apiKey: String, val npsId: String)

    override fun execute(params: Parameters?): CallResult<InternalCode, String> {
        /**
         * params must not be null. A null throws NullPointerException before the repository call.
         */
        return repository.getUrlNPS(params!!.apiKey, params.npsId)
    }

}
