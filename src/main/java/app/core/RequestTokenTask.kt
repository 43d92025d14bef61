/*
 * Runs the videocall sign-in inside the coroutine. Only if it succeeded does it load the setup and
 * ask Firebase for the push token. It then reports the outcome to the callback on the main
 * dispatcher.
 */
package app.core

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signs the host's user in to the videocall API with the user's token (VideocallCoroutine), then
 * stores the videocall setup and registers the push token. The callback hears of the sign-in on the
 * main thread. The third argument is unused.
 */
class RequestTokenTask(
    private val token: String?,
    private val callback: AuthManager.TokenCallback,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userToken = token
        // A null or empty token fails at once, without attempting a sign-in.
        if (userToken.isNullOrEmpty()) {
            withContext(Dispatchers.Main) { callback.onFailure("No user token") }
            return
        }
        var failure: String? = null
        var signedIn = false
        // The flags are read right after run returns, so only a listener call made during run
        // counts. If neither listener method is called, the callback gets a failure with a null
        // message.
        VideocallCoroutine(userToken, object : AuthManager.NpsListener {
            override fun onSuccess() {
                signedIn = true
            }

            override fun onError(error: String?) {
                failure = error
            }
        }).run()
        if (signedIn) {
            try {
                SetupLoader().load()
            } catch (e: Exception) {
                // The setup only brings the call timeout; the sign-in stands without it.
            }
            try {
                // The token arrives asynchronously and is handled by
                // AuthManager.onTokenTaskComplete; this task does not wait for it.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { AuthManager.onTokenTaskComplete(it) }
            } catch (e: IllegalStateException) {
                // No Firebase app in this process: no push token to register.
            }
        }
        withContext(Dispatchers.Main) {
            if (signedIn) callback.onSuccess() else callback.onFailure(failure)
        }
    }
}
