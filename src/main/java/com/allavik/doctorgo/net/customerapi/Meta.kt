package com.allavik.doctorgo.net.customerapi

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class Meta(
    @mm0("size") val size: Int?,
    @mm0("page") val page: Int?,
    @mm0("total") val total: Int?
)
