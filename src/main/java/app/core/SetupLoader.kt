/*
 * Fetches the installation setup from the server and keeps its video call timeout. The request is
 * built from a persisted device id plus device, app, language and country data. It then switches
 * to the main thread to wait for the response and store the timeout, and a failed request leaves
 * the timeout unset.
 */
package app.core

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.Locale
import java.util.UUID

class SetupLoader {

    suspend fun load() {
        // Reuse the stored device id or generate a new one from device data
        var deviceId = ConsultationType.getDeviceId()
        // Only the first run generates an id; later calls reuse the stored one.
        if (deviceId == null) {
            // The hashed input includes Math.random(), so each generation gives a different id for
            // the same device, which is why it is saved at once.
            deviceId = UUID.nameUUIDFromBytes(
                ("${Settings.Secure.getString(AuthManager.context.contentResolver, Settings.Secure.ANDROID_ID)}" +
                        "${Build.VERSION.RELEASE}${Build.MODEL}${ConsultationType.getInstallationSeed()}${Math.random()}")
                    .toByteArray(Charsets.UTF_8)
            ).toString()
            ConsultationType.setDeviceId(deviceId)
        }
        val modelDevice = Build.MODEL
        val androidDeviceId =
            Settings.Secure.getString(AuthManager.context.contentResolver, Settings.Secure.ANDROID_ID)
        val packageApp = AuthManager.context.packageName
        val locale = Locale.getDefault().language.lowercase(Locale.getDefault())
        val networkCountryIso = (AuthManager.context.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        // A missing or empty network country falls back to "es".
        val country =
            if (!networkCountryIso.isNullOrEmpty()) networkCountryIso.lowercase(Locale.getDefault()) else "es"

        // Code 1 - Execute API with data - perform network request
        val request = AuthSessionHolder.installationApi.getSetup(
            "android",
            Build.VERSION.RELEASE,
            "1.1.0",
            deviceId,
            modelDevice,
            androidDeviceId,
            packageApp,
            locale,
            country
        )

        // Waiting for the response and storing the timeout both run on the main thread, and load
        // suspends until they finish.
        withContext<Unit>(Dispatchers.Main) {
            // Code 2 - Process response - this code is executed on main thread
            try {
                val call = request.await()

                // A successful response with no body or no video call passes null to setTimeout.
                if (call.isSuccessful) {
                    // Successfully received a response from server
                    ConsultationType.setTimeout(call.body()?.videoCall?.timeout)
                }
            } catch (e: HttpException) {
                "HTTP: ${e.message}"
            } catch (e: Throwable) {
                "Throw: ${e.message}"
            }
        }
    }
}
