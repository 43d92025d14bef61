package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1

@Keep
data class UpdateProfileInfoBody(
    @param:rq1(name = "first_name") @field:rq1(name = "first_name") val first_name: String,
    @param:rq1(name = "last_name") @field:rq1(name = "last_name") val last_name: String,
    @param:rq1(name = "dni") @field:rq1(name = "dni") val id: String,
    @param:rq1(name = "gender") @field:rq1(name = "gender") val gender: Long,
    @param:rq1(name = "birth_date") @field:rq1(name = "birth_date") val birth_date: String,
    @param:rq1(name = "contract_number") @field:rq1(name = "contract_number") val contract_number: String,
    @param:rq1(name = "description") @field:rq1(name = "description") val description: String? = "",
    @param:rq1(name = "email") @field:rq1(name = "email") val email: String? = ""
)
