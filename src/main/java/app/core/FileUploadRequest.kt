package app.core

class FileUploadRequest(config: ApiConfig) : ApiRequest.Builder(config) {

    data class Params(val filepath: String, val fileName: String)

    override fun build(params: Any): Any {
        /**
         * Any argument that is not Params throws ClassCastException.
         */
        val input = params as Params
        return AppDependencies.Uploader.upload(input.filepath, input.fileName)
    }
}
