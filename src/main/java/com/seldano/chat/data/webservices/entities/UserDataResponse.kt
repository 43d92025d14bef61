package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.rq1
import com.seldano.chat.domain.entities.UserData

@Keep
data class UserDataResponse(
    @param:rq1(name = "userData") @field:rq1(name = "userData") val userData: UserData
)
