package app.core

/**
 * Defaults to true but is nullable, so null must be handled.
 */
data class ProfessionalConfigListModel(
    val showSchedule : Boolean? = true
)

/** The list's display settings as the host builds them. */
typealias ProfessionalConfigModel = ProfessionalConfigListModel
