/*
 * Holds the size, page and total integers from the meta object, each null when absent.
 */
package com.allavik.doctorgo.net.customerapi

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Meta(
    @SerializedName("size") val size: Int?,
    @SerializedName("page") val page: Int?,
    @SerializedName("total") val total: Int?
)
