/*
 * Maps a JSON attributes object onto properties through Gson key names, with every field nullable.
 */
package com.allavik.doctorgo.net.customerapi

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Attributes(
    @SerializedName("id") val id: String?,
    @SerializedName("api_key") val apiKey: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("max_attempts") val maxAttempts: Int? = 1,
    @SerializedName("spents") val spents: Int? = 0,
    @SerializedName("can_spend") val can_spend: Boolean? = true,
    @SerializedName("conditions") val conditions: String?,
    @SerializedName("created_at") val created_at: String? = "",
    @SerializedName("updated_at") val updated_at: String? = ""
)
