package com.seldano.chat.data.webservices.entities

import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class PrescriptionListResponse(
    @Json(name = "attributes")
    val attributes: PrescriptionAttributes
)
