package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import `$`.mm0

@Keep
data class GetBMIResponse(
    @mm0("data") val data: List<ExternalBMI>,
    @mm0("total") val total: Int?,
    @mm0("per_page") val per_page: Int?,
    @mm0("current_page") val current_page: Int?,
    @mm0("last_page") val last_page: Int?,
    @mm0("from") val from: Int?,
    @mm0("to") val to: Int?,
    @mm0("next_page_url") val next_page_url: String?,
    @mm0("prev_page_url") val prev_page_url: String?
)
