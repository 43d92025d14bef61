/*
 * Sends a push token with the platform and device ID to the token API, then awaits the reply on
 * IO.
 */
package app.core

import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class TokenSaveTask(private val token: String) {
  suspend fun save() {
    // The !! throws before any request if AuthManager.context is null; the call is only built
    // here.
    val storePushToken = AuthSessionHolder.pushTokenApi.store(
        token,
        "android",
        Settings.Secure.getString(AuthManager.context!!.contentResolver, Settings.Secure.ANDROID_ID)
    )
    withContext<Unit>(Dispatchers.IO) {
            // Failure messages are built but not passed on anywhere.
            try {
                // Any exception or non-2xx reply ends inside this block, so save() returns
                // normally.
                val response = storePushToken.await()
                if (!response.isSuccessful) {
                    "could not store push token: ${response.message()}"
                }
            } catch (e: HttpException) {
                "could not store push token: ${e.message()}"
            } catch (e: Throwable) {
                "could not store push token: ${e.message}"
            }
        }
  }
}
