/*
 * One data entry, holding a type label and a nested Attributes object, either possibly null.
 */
package com.allavik.doctorgo.net.customerapi

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DataContent(
    @SerializedName("type") val type: String?,
    @SerializedName("attributes") val attributes: Attributes?
)
