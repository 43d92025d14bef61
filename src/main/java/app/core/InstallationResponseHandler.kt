/*
 * Awaits a pending installation request and, on a successful response, stores the token through
 * ConsultationType.setToken. A non-successful response only builds an error text. HttpException
 * and any other Throwable are caught here, so run returns normally and the token stays unset
 * whatever the failure.
 */
package app.core

import com.seldano.videocall.api.Installation
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

class InstallationResponseHandler(
        private val call: Deferred<Response<Installation>>,
        private val token: String,
        private val listener: AuthManager.VideocallStateListener
) {
    suspend fun run() {
        try {
            val response: Response<Installation> = call.await()
            if (response.isSuccessful) {
                // The token is stored only for a 2xx response.
                ConsultationType.setToken(token)
            } else {
                val errorText = "Error ${response.code()}: ${response.message()} ${response.errorBody()}"
            }
        } catch (t: HttpException) {
            // HTTP failures are ignored
        } catch (t: Throwable) {
            t.message
        }
    }
}
