package app.core

import android.content.Context

/**
 * Usage:
 *
 * ```
 * val config = ClientConfig.create(applicationContext)
 * val client = config.client
 * ```
 *
 * To get the library version, see [getVersion]
 *
 */
class ClientConfig private constructor(context:Context, apiKey:String?, accessToken: AccessToken?) {
    /**
     * Built once in init; create() always passes a null apiKey and accessToken.
     */
    val client:ClientImpl

    enum class InitMode {
        AUTO,
        EXPLICIT_ONLY
    }

    init {
        client = ClientImpl(context, apiKey, accessToken)
    }

    companion object{
        /**
         * Gets the Client Library version
         */
        @JvmStatic
        fun getVersion(context: Context):String {
            return ClientImpl.getVersion(context)
        }

        @JvmStatic
        fun create(context:Context):ClientConfig{
            return ClientConfig(context,null,null)
        }
    }
}
