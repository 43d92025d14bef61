/*
 * A thin use case: doExecute forwards the session id to NpsRepository.signIn and returns its
 * CallResult unchanged.
 */
package app.core

/**
 * Signs the user's participant in to its call; the value is the HTTP code (204 when signed in).
 */
class JoinCallAction(private val repository: NpsRepository) : UseCase2<Int, JoinCallAction.Params>() {

    data class Params(val sessionId: String)

    override fun doExecute(params: Params): CallResult<Int, *> = repository.signIn(params.sessionId)
}
