/*
 * Used as a coroutine block: invoke ignores the given scope and calls run, which moves to the IO
 * dispatcher. run first makes sure an installation guid exists, then logs in with the token and
 * that guid. On success it writes the session and profile into ConsultationType before telling the
 * listener.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Signs in to the videocall API with the user's token: the installation is registered first when
 * there is none, then the session (token type, access token) and the profile (user hash, name,
 * company group) are stored. The listener hears of it on the IO dispatcher.
 */
class VideocallCoroutine(
    private val token: String,
    private val listener: AuthManager.NpsListener
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                // Registers only when no guid is stored. The job's listener overrides nothing, so
                // success is judged by reading the guid again below.
                if (ConsultationType.installationGuid == null) {
                    RegisterInstallationJob(UUID.randomUUID().toString(), object : AuthManager.VideocallStateListener {}).run()
                }
                val installationGuid = ConsultationType.installationGuid
                // A guid that is still null means registration failed, and the login is skipped.
                if (installationGuid == null) {
                    listener.onError("The installation could not be registered")
                    return@withContext
                }
                // Any exception thrown while waiting for the response ends in the catch below.
                val response = AuthSessionHolder.authenticationApi.login(token, installationGuid).await()
                val session = response.body()
                // Both a successful code and a parsed body are needed; otherwise the listener gets
                // the code and message, e.g. "Error 401: Unauthorized".
                if (response.isSuccessful && session != null) {
                    // Values are stored only after a successful login, so a failed attempt leaves
                    // the earlier session values as they were.
                    ConsultationType.clientToken = token
                    ConsultationType.tokenType = session.tokenType
                    ConsultationType.accessToken = session.accessToken
                    ConsultationType.userHash = session.profileData.hash
                    // Joins the non-null name parts with a space. A first name alone gives just
                    // that name, and two nulls give an empty string, which becomes null.
                    ConsultationType.userName = listOfNotNull(session.profileData.firstname, session.profileData.lastname)
                        .joinToString(" ").ifEmpty { null }
                    ConsultationType.companyGroupCode = session.profileData.company_group_code
                    listener.onSuccess()
                } else {
                    listener.onError("Error ${response.code()}: ${response.message()}")
                }
            } catch (e: Throwable) {
                // Throwable is caught, so any failure reaches the listener with its message, which
                // may be null.
                listener.onError(e.message)
            }
        }
    }
}
