/*
 * Two use cases send a video consultation's error to NpsRepository, one for the customer's own
 * stream and one for the professional's. Each runs its repository call through UseCase2.execute in
 * the caller's scope and hands the CallResult to the callback.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Reports an error of the customer's side of a video consultation to the server. */
class ReportErrorUseCase(private val repository: NpsRepository) : UseCase2<Unit, ReportErrorUseCase.Params>() {

    data class Params(val consultationId: Int, val error: VideocallError)

    override fun doExecute(params: Params): CallResult<Unit, *> =
        repository.reportCustomerError(params.consultationId, params.error)

    /**
     * Lets callers write useCase(scope, params) { ... }; the returned Job can cancel the report.
     */
    operator fun invoke(scope: CoroutineScope, params: Params, callback: (CallResult<Unit, *>) -> Unit): Job =
        execute(scope, params, callback)
}

/** Reports an error of the subscribed stream, the professional's side, to the server. */
class ReportSubscriberErrorUseCase(private val repository: NpsRepository) :
    UseCase2<Unit, ReportSubscriberErrorUseCase.Params>() {

    data class Params(val consultationId: Int, val error: VideocallError)

    override fun doExecute(params: Params): CallResult<Unit, *> =
        repository.reportProfessionalError(params.consultationId, params.error)

    operator fun invoke(scope: CoroutineScope, params: Params, callback: (CallResult<Unit, *>) -> Unit): Job =
        execute(scope, params, callback)
}
