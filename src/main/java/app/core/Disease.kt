package app.core

/**
 * One disease of the customer. Dates are API strings (yyyy-MM-dd); the API sends the diagnosis date
 * as code and the resolution date as category.
 */
data class Disease(
    val id: Long,
    var name: String,
    var details: String?,
    var diagnosisDate: String?,
    var resolutionDate: String?
)
