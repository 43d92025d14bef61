/*
 * Carries one videoconsultation's details as a Serializable record whose fields are all nullable
 * and mutable, so readers must handle missing values.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import java.sql.Timestamp

/**
 * Keep preserves the class through code shrinking, unrenamed.
 */
@Keep
data class VideocallInfoResponse(
    var videoconsultationId: Int?,
    var videocallId: String?,
    var videoconsultationType: String?,
    var videoconsultationSpeciality: String?,
    var customerToken: String?,
    var professionalName: String?,
    var professionalToken: String?,
    var timestamp: Timestamp?,
    var customerCancellationArgument: String?
): Serializable
