/*
 * Wraps one ParticipantInfo as attributes, kept intact through code shrinking.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class VideocallListResponse(
    val attributes: ParticipantInfo
)
