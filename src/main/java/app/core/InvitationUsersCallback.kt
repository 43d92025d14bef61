/*
 * The two onResult overloads answer the list load, and onSuccess and onError answer a delete.
 */
package app.core

import com.allavik.doctorgo.data.InvitationUsers

/** Outcomes of the invitation calls: the list or its HTTP error code, a delete or its error code. */
interface InvitationUsersCallback {
    fun onResult(invitationUsers: InvitationUsers)
    fun onResult(errorCode: Int)
    fun onSuccess(value: Any?)
    fun onError(errorCode: Int)
}
