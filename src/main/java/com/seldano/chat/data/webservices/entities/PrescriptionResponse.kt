package com.seldano.chat.data.webservices.entities

import `$`.rq1
import androidx.annotation.Keep

@Keep
data class PrescriptionResponse(
    @rq1(name = "last_modified_at")
    val lastModifiedAt: String,
    @rq1(name = "url")
    val url: String
)
