/*
 * Exactly one of the two methods reports each send.
 */
package app.core

/** Result of sending an invitation code to the backend. */
interface InvitationCodeCallback {
    fun onSuccess()
    fun onError(errorMessage: String)
}
