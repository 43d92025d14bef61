package com.seldano.chat.data.webservices.entities

import `$`.rq1
import androidx.annotation.Keep

@Keep
data class PrescriptionListResponse(
    @rq1(name = "attributes")
    val attributes: PrescriptionAttributes
)
