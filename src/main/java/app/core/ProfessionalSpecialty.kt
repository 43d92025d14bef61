/*
 * Maps each veterinary speciality to the string value used to match it.
 */
package app.core

/** The veterinary specialities: Home's doctor list leaves them out and the vets tab lists only them. */
enum class ProfessionalSpecialty(val value: String) {
    VETERINARY("veterinary"),
    ETHOLOGY("ethology"),
    ANIMAL_NUTRITION("animal_nutrition")
}
