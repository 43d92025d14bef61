/*
 * run works on the caller's thread, marks the access before answering, and always reports code 200
 * with no error and the current session.
 */
package app.core

/**
 * The session check a NavigationLauncher screen makes on resume: it records the access that the
 * session-expiry rule measures from and answers with the current session.
 */
class SessionRequest(private val config: AppConfig, private val callback: HttpClient.HttpCallback) : Runnable {
    override fun run() {
        config.markSessionAccessed()
        callback.onResult(null, 200, config.currentSession())
    }
}
