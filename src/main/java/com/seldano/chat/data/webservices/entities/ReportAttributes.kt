package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@Keep
data class ReportAttributes (
    @field:Json(name = "professional_name") @SerializedName("professional_name") val professionalName: String,
    @field:Json(name = "professional_avatar") @SerializedName("professional_avatar") val professionalAvatar: String,
    @field:Json(name = "filepath") val filepath: String,
    @field:Json(name = "updated_at") @SerializedName("updated_at") val updatedAt: String?,
    @field:Json(name = "created_at") @SerializedName("created_at") val createdAt: String
)
