package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class ReportListResponse(
    @field:rq1(name = "attributes") val attributes: ReportAttributes
)
