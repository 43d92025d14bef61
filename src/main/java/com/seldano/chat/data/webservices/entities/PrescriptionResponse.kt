package com.seldano.chat.data.webservices.entities

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class PrescriptionResponse(
    @Json(name = "last_modified_at") @SerializedName("last_modified_at")
    val lastModifiedAt: String,
    @Json(name = "url")
    val url: String
)
