package com.seldano.chat.data.webservices.entities

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PostMedicationResponse(
    @SerializedName("item")
    val item: ExternalMedication
)
