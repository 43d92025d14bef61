package com.seldano.chat.data.webservices.entities

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class PrescriptionAttributes(
    @Json(name = "filepath")
    val filepath: String,
    @Json(name = "updated_at") @SerializedName("updated_at")
    val updatedAt: String?,
    @Json(name = "created_at") @SerializedName("created_at")
    val createdAt: String
)
