package app.core

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.seldano.chat.SeldaNoClient

/**
 * Ends SeldaNoClient.authenticate: on success the push token is registered, signed-in views are
 * told through the local "authenticate" broadcast and the caller hears onAuthenticated.
 */
class AuthenticationTask(
    private val client: SeldaNoClient,
    private val force: Boolean,
    private val callback: SeldaNoClient.AuthenticationCallback?
) : SessionCallbacks.Callback {

    override fun onResult(error: Throwable?, code: Int, data: Any?) {
        val dependencies = AppDependencies.instance
        if (error == null && dependencies != null && dependencies.isLoggedIn()) {
            dependencies.registerPushToken()
            dependencies.context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(it.getString(R.string.seldano_local_broadcast_authenticate)))
            }
            callback?.onAuthenticated()
        } else {
            callback?.onAuthenticationError(error ?: Exception("Authentication failed ($code)"))
        }
    }
}
