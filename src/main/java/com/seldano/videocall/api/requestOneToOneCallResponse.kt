/*
 * Models the reply to a one-to-one call request: a nullable consultation whose snake_case keys map
 * via @Json, each field null when absent; Date fields need a Date adapter registered with Moshi.
 */
package com.seldano.videocall.api

import com.squareup.moshi.Json
import androidx.annotation.Keep
import java.util.Date

@Keep
data class requestOneToOneCallResponse(
    val data: OneToOneConsultation?
) {
    @Keep
    data class OneToOneConsultation(
        @Json(name = "id")
        val id: String? = null,

        @Json(name = "room_id")
        val roomId: String? = null,

        @Json(name = "professional_hash")
        val professionalHash: String? = null,

        @Json(name = "customer_hash")
        val customerHash: String? = null,

        @Json(name = "status")
        val status: String? = null,

        @Json(name = "assigned_at")
        val assignedAt: Date? = null,

        @Json(name = "cancelled_at")
        val cancelledAt: Date? = null,

        @Json(name = "finished_at")
        val finishedAt: Date? = null,

        @Json(name = "workflow")
        val workflow: String? = null
    )
}
