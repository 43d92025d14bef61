package com.seldano.chat.data.webservices.entities

import `$`.mm0
import app.core.BaseResponse
import androidx.annotation.Keep

@Keep
data class GetReferralsResponse(
    @mm0("data")
    val data: List<ExternalReferral>
): BaseResponse
