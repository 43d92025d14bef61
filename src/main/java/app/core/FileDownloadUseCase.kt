package app.core

import io.reactivex.Single
import java.io.File

class FileDownloadUseCase(
    config: ApiConfig,
) : CompletableUseCase<FileDownloadUseCase.Params>(config) {
    data class Params(val fileUrl: String, val fileName: String, val fileMimeType: MimeType)

    public override fun build(params: Params): Single<File> {
        /**
         * Throws NullPointerException if build runs before AppDependencies.instance is set.
         */
        val appDependencies = AppDependencies.instance!!

        return appDependencies.fileService.getFile(params.fileUrl).map(FileRequest(appDependencies, params.fileName, params.fileMimeType))
    }
}
