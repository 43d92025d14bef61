package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class SendInvitationCodeBody (
	@param:Json(name = "relationship_code") @field:Json(name = "relationship_code") val relationshipCode: String
)
