package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1

@Keep
class SendInvitationCodeBody (
	@param:rq1(name = "relationship_code") @field:rq1(name = "relationship_code") val relationshipCode: String
)
