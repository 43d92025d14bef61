/*
 * Moshi model of a consultation reply, where the top-level data key wraps one record whose id and
 * status are required and whose other fields may be null.
 */
package com.seldano.videocall.api

import com.squareup.moshi.Json
import androidx.annotation.Keep
import java.util.Date

@Keep
data class ConsultationResponse(val data: Consultation) {
    /**
     * The Date fields need a Date adapter registered with Moshi, which has none built in.
     */
    @Keep
    data class Consultation(
        val id: Int,
        val status: String,
        @Json(name = "professional_hash") val professionalHash: String? = null,
        @Json(name = "room_id") val roomId: String? = null,
        @Json(name = "customer_hash") val customerHash: String? = null,
        @Json(name = "assigned_at") val assignedAt: Date? = null,
        @Json(name = "cancelled_at") val cancelledAt: Date? = null,
        @Json(name = "finished_at") val finishedAt: Date? = null,
        @Json(name = "workflow") val workflow: String? = null,
    )
}
