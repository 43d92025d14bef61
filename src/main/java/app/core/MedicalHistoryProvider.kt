/*
 * Turns a prescription file fetched by path into a Completable: the file goes to
 * PrescriptionFileMapper with the given name, and failures go through PrescriptionFileErrorMapper.
 */
package app.core

import io.reactivex.Completable

class MedicalHistoryProvider(apiConfig: ApiConfig) :
        ApiRequest.CompletableUseCase<MedicalHistoryProvider.Params>(apiConfig) {
        data class Params(val filepath: String, val fileName: String)

        override fun build(params: Params): Completable {
                /**
                 * Without an AppDependencies instance nothing is fetched and the returned
                 * Completable finishes at once.
                 */
                return AppDependencies.instance?.let { dependencies ->
                        dependencies.clinicalDataSource.getPrescriptionFile(params.filepath)
                                .flatMapCompletable(PrescriptionFileMapper(dependencies, params.fileName))
                                .onErrorResumeNext(PrescriptionFileErrorMapper)
                } ?: Completable.complete()
        }
}
