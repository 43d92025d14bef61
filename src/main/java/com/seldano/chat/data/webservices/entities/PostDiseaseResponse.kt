package com.seldano.chat.data.webservices.entities

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class PostDiseaseResponse(
    @mm0("item")
    val item: ExternalDisease
)
