package com.allavik.doctorgo.net.customerapi

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class PromotionalCodeResponse(
    @mm0("meta") val meta: Meta,
    @mm0("data") val data: List<DataContent>
)
