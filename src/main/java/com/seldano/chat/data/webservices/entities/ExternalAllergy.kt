/*
 * One allergy as the external API sends it, tied to a user by userhash.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

@Keep
data class ExternalAllergy(
    val id: Long,
    val name: String,
    val typeId: Long,
    val description: String?,
    val userhash: String?
)
