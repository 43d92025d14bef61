package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class ReportAttributes (
    @field:rq1(name = "professional_name") val professionalName: String,
    @field:rq1(name = "professional_avatar") val professionalAvatar: String,
    @field:rq1(name = "filepath") val filepath: String,
    @field:rq1(name = "updated_at") val updatedAt: String?,
    @field:rq1(name = "created_at") val createdAt: String
)
