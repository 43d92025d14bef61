/*
 * Request body needing a workflow; professional_hash and speciality default to null.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class RequestOldVideocall(
    val workflow: String,
    val professional_hash: String? = null,
    val speciality: String? = null
)
