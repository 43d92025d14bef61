package com.seldano.chat.data.webservices.entities

import com.google.gson.annotations.SerializedName
import app.core.BaseResponse
import androidx.annotation.Keep

@Keep
data class GetReferralsResponse(
    @SerializedName("data")
    val data: List<ExternalReferral>
): BaseResponse
