/*
 * One medication of the external API; dosage and instructions may be null.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

@Keep
data class ExternalMedication(
    val id: Long,
    val name: String,
    val dosage: String?,
    val instructions: String?,
    val userhash: String?
)
