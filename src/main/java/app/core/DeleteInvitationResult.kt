/*
 * Models a delete-invitation outcome as success, an HTTP error code, or loading.
 */
package app.core

sealed class DeleteInvitationResult {
    object Success: DeleteInvitationResult()
    data class Error(val errorCode: Int): DeleteInvitationResult()
    object Loading: DeleteInvitationResult()
}
