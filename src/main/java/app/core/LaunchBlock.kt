/*
 * Refreshes the authentication token in a coroutine and reports the outcome to a listener.
 * Invoking the object as a scope lambda just calls run. run awaits the refresh on the IO
 * dispatcher, stores the token type and access token in shared ConsultationType fields, then
 * signals success. Unsuccessful responses and thrown errors go to onError, and every listener
 * callback runs on an IO thread.
 */
package app.core

import com.seldano.videocall.api.AuthenticationSchema
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class LaunchBlock(private val listener: AuthManager.NpsListener) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        // The deferred call is obtained on the caller's dispatcher, and only the await runs on IO.
        val call: Deferred<Response<AuthenticationSchema>> = AuthSessionHolder.authenticationApi.refresh()

        withContext(Dispatchers.IO) {
            try {
                val response = call.await()
                if (response.isSuccessful) {
                    // Missing token fields are stored as empty strings
                    ConsultationType.tokenType = response.body()?.tokenType ?: ""
                    ConsultationType.accessToken = response.body()?.accessToken ?: ""
                    listener.onSuccess()
                } else {
                    listener.onError(
                        "Error "
                                + response.code()
                                + ": "
                                + response.message()
                                + " " + response.errorBody()
                    )
                }
            } catch (e: HttpException) {
                listener.onError(e.message())
            } catch (e: Throwable) {
                listener.onError(e.message)
            }
        }
    }
}
