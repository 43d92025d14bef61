/*
 * Root body pairing Meta with DataContent entries, though Gson can still leave these non-null
 * types null.
 */
package com.allavik.doctorgo.net.customerapi

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PromotionalCodeResponse(
    @SerializedName("meta") val meta: Meta,
    @SerializedName("data") val data: List<DataContent>
)
