/*
 * Pairs a status string, defaulting to StatusServerVc.CANCELLED's value, with an optional argument
 * that is null by default.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep
import app.core.StatusServerVc

@Keep
data class StatusBody (
    val status: String = StatusServerVc.CANCELLED.value,
    val argument: String? = null)
