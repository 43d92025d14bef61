package app.core

/**
 * One allergy of the customer. The detail screen edits name, severity (1 to 5, 0 = not chosen) and
 * details; the API calls the severity typeId and the details description.
 */
data class Allergy(val id: Long, var name: String, var severity: Long, var details: String?)
