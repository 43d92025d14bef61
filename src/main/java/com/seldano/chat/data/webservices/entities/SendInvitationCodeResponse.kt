package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class SendInvitationCodeResponse (
	@param:rq1(name = "message") @field:rq1(name = "message") val message: String
)
