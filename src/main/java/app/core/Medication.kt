package app.core

/** One medication of the customer; the API calls the posology dosage and the details instructions. */
data class Medication(val id: Long, var name: String, var posology: String, var details: String)
