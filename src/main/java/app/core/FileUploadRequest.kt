/*
 * Builds an API request that resolves a file path and name into a Uri, delegating the work to
 * downloadPrescriptionFile on the shared dependencies instance.
 */
package app.core

import android.net.Uri
import io.reactivex.Single

class FileUploadRequest(config: ApiConfig) : ApiRequest.Builder<Uri, FileUploadRequest.Params>(config) {

    data class Params(val filepath: String, val fileName: String)

    override fun build(params: Params): Single<Uri> {
        /**
         * Without AppDependencies.instance this throws NullPointerException.
         */
        val input = params
        return AppDependencies.instance!!.downloadPrescriptionFile(input.filepath, input.fileName)
    }
}
