/*
 * Holds an optional list of professional display entries; null is kept apart from empty.
 */
package app.core

data class ProfessionalListDisplayInfo (val professionalListByDisplayType: List<ProfessionalDisplayInfo>?)
