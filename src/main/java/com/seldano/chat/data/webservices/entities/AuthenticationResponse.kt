package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

/** What the customer backend answers to an SSO login. */
@Keep
data class AuthenticationResponse(val userHash: String?, val sessionToken: String?)
