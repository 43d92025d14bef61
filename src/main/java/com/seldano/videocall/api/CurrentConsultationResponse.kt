/*
 * Models the Moshi-parsed JSON for the current video consultation: an optional data object holding
 * the consultation, plus optional professional details and call session credentials.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
@Keep
data class CurrentConsultationResponse(
    val data: CurrentConsultation?
) {
    @Keep
    data class CurrentConsultation(
        @Json(name = "video_consultation")
        val videoConsultation: ConsultationResponse.Consultation,
        val professional: Professional?,
        val tokbox: Toxbox?
    ) {
        /**
         * Every field is non-null, so a "tokbox" object missing one of them fails parsing.
         */
        @Keep
        data class Toxbox(
            @Json(name = "video_call_id")
            val callId: Int,
            @Json(name = "session_id")
            val sessionId: String,
            @Json(name = "token_id")
            val tokenId: String
        )

        @Keep
        data class Professional(
            val name: String?,
            val description: String?,
            val avatar: String?
        )
    }
}
