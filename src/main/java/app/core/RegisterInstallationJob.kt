/*
 * Sends an installation registration and hands the pending response to InstallationResponseHandler
 * on the IO dispatcher. The request describes the device with the OS release, platform, fixed
 * version, current locale, ANDROID_ID and model.
 */
package app.core

import android.os.Build
import android.provider.Settings
import com.seldano.videocall.api.Installation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class RegisterInstallationJob(
        private val token: String,
        private val listener: AuthManager.VideocallStateListener
) {
    suspend fun run() {
        // AuthManager.context!! throws NullPointerException if the context has not been set,
        // before any request is made.
        val installation: Deferred<Response<Installation>> = AuthSessionHolder.installationApi
                .setInstallation(
                        token,
                        Build.VERSION.RELEASE,
                        "android",
                        "1.1.0",
                        AuthManager.currentLocale.country,
                        AuthManager.currentLocale.language,
                        Settings.Secure.getString(AuthManager.context!!.contentResolver, Settings.Secure.ANDROID_ID),
                        Build.MODEL,
                        null
                )
        // The handler awaits the response on Dispatchers.IO and swallows every failure, so run
        // completes without rethrowing request errors.
        withContext(Dispatchers.IO) {
            InstallationResponseHandler(installation, token, listener).run()
        }
    }
}
