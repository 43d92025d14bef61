/*
 * Nests a VideocallErrorData value under a single data field and adds nothing else.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class VideocallError(
    val data: VideocallErrorData
)
