package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdateProfileInfoBody(
    @param:Json(name = "first_name") @field:Json(name = "first_name") val first_name: String,
    @param:Json(name = "last_name") @field:Json(name = "last_name") val last_name: String,
    @param:Json(name = "dni") @field:Json(name = "dni") val id: String,
    @param:Json(name = "gender") @field:Json(name = "gender") val gender: Long,
    @param:Json(name = "birth_date") @field:Json(name = "birth_date") val birth_date: String,
    @param:Json(name = "contract_number") @field:Json(name = "contract_number") val contract_number: String,
    @param:Json(name = "description") @field:Json(name = "description") val description: String? = "",
    @param:Json(name = "email") @field:Json(name = "email") val email: String? = ""
)
