package com.seldano.chat.data.webservices.entities

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class PostAllergyResponse(
    @mm0("data")
    val data: ExternalAllergy
)
