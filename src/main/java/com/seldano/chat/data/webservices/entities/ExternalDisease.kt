/*
 * One disease of the external API, whose code and category carry the two dates Disease keeps.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

@Keep
data class ExternalDisease(
    val id: Long,
    val name: String,
    val description: String?,
    val code: String?,
    val category: String?,
    val userhash: String?
)
