package com.seldano.chat.data.webservices.entities

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class PostMedicationResponse(
    @mm0("item")
    val item: ExternalMedication
)
