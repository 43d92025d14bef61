/*
 * Pairs a display type string with a nullable list of ProfessionalViewEntity items.
 */
package com.seldano.chat.viewentities

import androidx.annotation.Keep

@Keep
data class ProfessionalDisplayInfoViewEntity(val displayType: String, val professionalList: List<ProfessionalViewEntity>?)
