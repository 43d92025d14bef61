package app.core

import android.net.Uri

import com.allavik.doctorgo.data.InvitationUsers

/**
 * States of an invitation request. Loading carries nothing, and Error holds an optional code.
 */
sealed class InvitationResult {
    object Loading : InvitationResult()
    data class InvitationsSuccess(val invitationUsers: InvitationUsers) : InvitationResult()
    data class ShortLinkSuccess(val shortLink: Uri?) : InvitationResult()
    data class Error(val error: Int?) : InvitationResult()
}
