package app.core

/** One BMI entry (height in cm, weight in kg); the backend computes bmi and date. */
data class Appointment(
    val id: Long,
    var height: Int,
    var weight: Int,
    val bmi: Double,
    val date: String,
    val notes: String
)
