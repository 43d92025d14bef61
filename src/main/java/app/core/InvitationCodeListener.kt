/*
 * One method reports a confirmed code, the other a dismissed dialog.
 */
package app.core

/** Told whether the invitation code typed in InvitationCodeDialog was sent or the dialog was cancelled. */
interface InvitationCodeListener {
    fun onCodeConfirmed(code: String)
    fun onCodeCancelled()
}
