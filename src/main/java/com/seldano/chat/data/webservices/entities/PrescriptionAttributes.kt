package com.seldano.chat.data.webservices.entities

import `$`.rq1
import androidx.annotation.Keep

@Keep
data class PrescriptionAttributes(
    @rq1(name = "filepath")
    val filepath: String,
    @rq1(name = "updated_at")
    val updatedAt: String?,
    @rq1(name = "created_at")
    val createdAt: String
)
