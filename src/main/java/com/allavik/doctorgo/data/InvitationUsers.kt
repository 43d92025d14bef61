/*
 * An invitation code, the maximum number of invitees and a replaceable list of invited users.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep

@Keep
data class InvitationUsers(
    val code: String,
    val numMaxInvited: Int,
    var invitations: List<InvitedUser>
)
