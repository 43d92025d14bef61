/*
 * Request builders that each return one backend Single; all of them read AppDependencies.instance
 * when build runs, so it must be set by then or the !! throws.
 */
package app.core

import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.domain.entities.Professional
import io.reactivex.Single

/** Every professional of every list, refreshed from the backend. */
class ProfessionalListUseCase(schedulers: ApiConfig) : ApiRequest.Builder<List<Professional>, Unit>(schedulers) {
    /**
     * Flattens every display list's professionals into one list; a null list is skipped, and a
     * professional in two lists appears twice.
     */
    override fun build(params: Unit): Single<List<Professional>> =
        Single.create(ProfessionalListLoader(AppDependencies.instance!!, true))
            .map { info -> info.displayInfos.orEmpty().flatMap { it.professionalList.orEmpty() } }
}

/** The customer's prescriptions from the clinical host. */
class AsyncExecutor(schedulers: ApiConfig) : ApiRequest.Builder<List<PrescriptionListResponse>, Unit>(schedulers) {
    override fun build(params: Unit): Single<List<PrescriptionListResponse>> =
        AppDependencies.instance!!.clinicalDataSource.prescriptions()
}

/** The speciality of a professional, by hash. */
class SpecialityUseCase(schedulers: ApiConfig) : ApiRequest.Builder<String, String>(schedulers) {
    override fun build(params: String): Single<String> {
        val dependencies = AppDependencies.instance!!
        // A professional without a speciality gives an empty string, not an error.
        return dependencies.professionalDataSource.getProfessional(dependencies.accessToken(), params)
            .map { it.speciality?.name ?: "" }
    }
}
