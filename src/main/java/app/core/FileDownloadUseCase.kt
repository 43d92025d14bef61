/*
 * Builds a Completable that downloads the bytes at the given URL through the file repository and
 * passes the result to a FileRequest, which completes it with the given name and MIME type.
 */
package app.core

import io.reactivex.Completable

class FileDownloadUseCase(
    config: ApiConfig,
) : ApiRequest.CompletableUseCase<FileDownloadUseCase.Params>(config) {
    data class Params(val fileUrl: String, val fileName: String, val fileMimeType: MimeType)

    public override fun build(params: Params): Completable {
        /**
         * Throws if AppDependencies has not been set up before the use case is built.
         */
        val appDependencies = AppDependencies.instance!!

        return appDependencies.fileRepository.download(params.fileUrl).flatMapCompletable(FileRequest(appDependencies, params.fileName, params.fileMimeType))
    }
}
