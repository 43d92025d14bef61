/*
 * Pairs a display type with an optional professional list, exposed again as title and
 * professionals.
 */
package app.core

import com.seldano.chat.domain.entities.Professional

data class ProfessionalDisplayInfo(
    val displayType: String,
    val professionalList: List<Professional>?
) {
    val title: String get() = displayType
    val professionals: List<Professional>? get() = professionalList
}
