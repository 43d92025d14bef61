package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.seldano.chat.domain.entities.ReferralType

@Keep
data class ReferralAttributes (
    @field:Json(name = "professional_name") @SerializedName("professional_name") val professionalName: String,
    @field:Json(name = "filepath") val filepath: String,
    @field:Json(name = "type") val type: ReferralType,
    @field:Json(name = "updated_at") @SerializedName("updated_at") val updatedAt: String?,
    @field:Json(name = "created_at") @SerializedName("created_at") val createdAt: String
)
