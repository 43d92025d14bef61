package app.core

import android.content.Context

/** The context the invitation calls read the API key from. */
class FetchInvitationUsersView(val context: Context)
