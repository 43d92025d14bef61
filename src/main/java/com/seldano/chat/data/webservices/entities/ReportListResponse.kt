package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ReportListResponse(
    @field:Json(name = "attributes") val attributes: ReportAttributes
)
