package com.seldano.videocall.api

import app.core.JsonName
import androidx.annotation.Keep
import java.util.Date

@Keep
data class requestOneToOneCallResponse(
    val data: OneToOneConsultation?
) {
    @Keep
    data class OneToOneConsultation(
        @JsonName(name = "id")
        val id: String? = null,

        @JsonName(name = "room_id")
        val roomId: String? = null,

        @JsonName(name = "professional_hash")
        val professionalHash: String? = null,

        @JsonName(name = "customer_hash")
        val customerHash: String? = null,

        @JsonName(name = "status")
        val status: String? = null,

        @JsonName(name = "assigned_at")
        val assignedAt: Date? = null,

        @JsonName(name = "cancelled_at")
        val cancelledAt: Date? = null,

        @JsonName(name = "finished_at")
        val finishedAt: Date? = null,

        @JsonName(name = "workflow")
        val workflow: String? = null
    )
}
