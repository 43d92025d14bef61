package com.seldano.videocall.api

import `$`.rq1
import androidx.annotation.Keep
import java.util.Date

@Keep
data class ConsultationResponse(val data: Consultation) {
    @Keep
    data class Consultation(
        val id: Int,
        val status: String,
        @rq1(name = "professional_hash") val professionalHash: String? = null,
        @rq1(name = "room_id") val roomId: String? = null,
        @rq1(name = "customer_hash") val customerHash: String? = null,
        @rq1(name = "assigned_at") val assignedAt: Date? = null,
        @rq1(name = "cancelled_at") val cancelledAt: Date? = null,
        @rq1(name = "finished_at") val finishedAt: Date? = null,
        @rq1(name = "workflow") val workflow: String? = null,
    )
}
