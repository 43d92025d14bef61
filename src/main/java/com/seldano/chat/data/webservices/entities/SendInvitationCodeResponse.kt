package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SendInvitationCodeResponse (
	@param:Json(name = "message") @field:Json(name = "message") val message: String
)
