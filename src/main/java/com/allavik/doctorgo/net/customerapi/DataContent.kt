package com.allavik.doctorgo.net.customerapi

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class DataContent(
    @mm0("type") val type: String?,
    @mm0("attributes") val attributes: Attributes?
)
