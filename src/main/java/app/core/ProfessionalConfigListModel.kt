package app.core

/**
 * Defaults to true but is nullable, so null must be handled.
 */
data class ProfessionalConfigListModel(
    val showSchedule : Boolean? = true
)
