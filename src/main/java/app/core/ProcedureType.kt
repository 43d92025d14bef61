/*
 * Lists the diagnostic procedures as pairs of icon and name resources, which screens read through
 * IconNameProvider.
 */
package app.core

import com.yoigo.doctorgo.R

/** Diagnostic procedures listed on the medical services screen (icon and name). */
enum class ProcedureType(private val iconRes: Int, private val nameRes: Int) : IconNameProvider {
    /**
     * All three procedures use the same icon resource, so only the name tells them apart on
     * screen.
     */
    ANALYSIS(R.drawable.ic_profile_my_health, R.string.medical_services_procedure_analysis),
    ULTRASOUND(R.drawable.ic_profile_my_health, R.string.medical_services_procedure_ultrasound),
    MRI(R.drawable.ic_profile_my_health, R.string.medical_services_procedure_mri);

    override fun getIcon(): Int = iconRes

    override fun getName(): Int = nameRes
}
