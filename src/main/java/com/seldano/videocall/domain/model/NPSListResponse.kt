package com.seldano.videocall.domain.model

import androidx.annotation.Keep

/**
 * Wraps exactly one read-only NPSInfo under the attributes property.
 */
@Keep
data class NPSListResponse(
    val attributes: NPSInfo
)
