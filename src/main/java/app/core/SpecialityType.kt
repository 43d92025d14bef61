/*
 * Each constant pairs a drawable and a string resource id, returned by getIcon and getName; all
 * three use the same icon, so only their names differ on screen.
 */
package app.core

import com.yoigo.doctorgo.R

/** Specialities listed on the medical services screen (icon and name). */
enum class SpecialityType(private val iconRes: Int, private val nameRes: Int) : IconNameProvider {
    TRAUMATOLOGY(R.drawable.ic_profile_my_health, R.string.medical_services_speciality_traumatology),
    GYNECOLOGY(R.drawable.ic_profile_my_health, R.string.medical_services_speciality_gynecology),
    DERMATOLOGY(R.drawable.ic_profile_my_health, R.string.medical_services_speciality_dermatology);

    override fun getIcon(): Int = iconRes

    override fun getName(): Int = nameRes
}
