package com.allavik.doctorgo.net.customerapi

import `$`.mm0
import androidx.annotation.Keep

@Keep
data class Attributes(
    @mm0("id") val id: String?,
    @mm0("api_key") val apiKey: String?,
    @mm0("code") val code: String?,
    @mm0("max_attempts") val maxAttempts: Int? = 1,
    @mm0("spents") val spents: Int? = 0,
    @mm0("can_spend") val can_spend: Boolean? = true,
    @mm0("conditions") val conditions: String?,
    @mm0("created_at") val created_at: String? = "",
    @mm0("updated_at") val updated_at: String? = ""
)
