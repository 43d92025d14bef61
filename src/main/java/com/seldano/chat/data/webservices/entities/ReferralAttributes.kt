package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1
import com.seldano.chat.domain.entities.ReferralType

@Keep
data class ReferralAttributes (
    @field:rq1(name = "professional_name") val professionalName: String,
    @field:rq1(name = "filepath") val filepath: String,
    @field:rq1(name = "type") val type: ReferralType,
    @field:rq1(name = "updated_at") val updatedAt: String?,
    @field:rq1(name = "created_at") val createdAt: String
)
