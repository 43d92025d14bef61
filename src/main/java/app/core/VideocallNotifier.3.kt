package app.core

class VideocallNotifier(
    private val repository: NpsRepository
) : UseCase<VideocallNotifier.Parameters, CallResult>() {

    data class Parameters(val id: String)

    /**
     * Returns the result of the repository's NPS fetch for the given id.
     */
    override fun execute(parameters: Parameters): CallResult {
        return repository.fetchNps(parameters.id)
    }
}
