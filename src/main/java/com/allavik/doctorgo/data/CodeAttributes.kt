/*
 * Whether a code can be spent, read by Gson from the can_spend JSON key.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CodeAttributes(
    @SerializedName("can_spend")
    val canSpend: Boolean
)
