/*
 * Six states of getting a URL; only Success carries data, and the other five are singletons
 * compared by identity.
 */
package app.core

/**
 * Sealed, so a when over these states can be exhaustive without else.
 */
sealed class GetUrlResult {
    object Idle : GetUrlResult()
    object Loading : GetUrlResult()
    data class Success(val url: String) : GetUrlResult()
    object Failure : GetUrlResult()
    object Empty : GetUrlResult()
    object Cancelled : GetUrlResult()
}
