package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.seldano.chat.domain.entities.UserData

@Keep
data class UserDataResponse(
    @param:Json(name = "userData") @field:Json(name = "userData") val userData: UserData
)
