/*
 * One referral document of the external API: its type, file names, URL, the referring professional
 * and creation time, each of them nullable.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import com.seldano.chat.domain.entities.ReferralProfessional
import com.seldano.chat.domain.entities.ReferralType

@Keep
data class ExternalReferral(
    val id: Int?,
    val type: ReferralType?,
    val filename: String?,
    val friendly_name: String?,
    val url: String?,
    val professional: ReferralProfessional?,
    val created_at: String?
)
