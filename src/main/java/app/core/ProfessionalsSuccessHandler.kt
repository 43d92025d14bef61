package app.core

import com.seldano.chat.viewentities.ProfessionalDisplayInfoViewEntity
import com.seldano.chat.views.professionallilst.ProfessionalList

/**
 * Implements the function type (List<Any?>) -> Unit, so an instance can be passed wherever such a
 * callback is expected.
 */
class ProfessionalsSuccessHandler(private val presenter: ProfessionalListPresenter) : (List<Any?>) -> Unit {
    override fun invoke(data: List<Any?>) {
        // Set on every call before the empty check, so it is set even when the list is empty.
        ProfessionalList.k = true
        if (data.isNotEmpty()) {
            presenter.apply {
                // Only the first element is read, and it must be a
                // ProfessionalDisplayInfoViewEntity or the cast throws. A null professionalList
                // sets the state to null instead of a Success.
                this.state.value = (data.first() as ProfessionalDisplayInfoViewEntity).professionalList?.let { dataList ->
                    val excludeSpecialityFilter = excludeMask
                    // excludeMask drives the pass that keeps professionals and includeMask drives
                    // the pass that drops them. Each bit from 0x01 to 0x2000000 stands for one
                    // SpecialityCodes entry, and higher bits match no speciality. A professional
                    // with idSpeciality 0 is removed by any pass whose mask is nonzero, so it
                    // survives only when both masks are zero. Example: excludeMask 0x03 keeps
                    // GENERAL_MEDICINE and PEDIATRICS, then includeMask 0x02 drops PEDIATRICS,
                    // leaving only GENERAL_MEDICINE. A zero mask short-circuits before prof!!, so
                    // null entries pass through that pass untouched.
                    val specialityFilter = includeMask
                    // A zero mask skips its pass; otherwise the first pass keeps matching specialities and the second drops them
                    ProfessionalListState.Success(professionalList = dataList.filter { prof ->
                        excludeSpecialityFilter == 0 || if (prof!!.idSpeciality != 0) {
                            (excludeSpecialityFilter and 0x01 != 0) && prof.idSpeciality == SpecialityCodes.GENERAL_MEDICINE.value ||
                                    (excludeSpecialityFilter and 0x02 != 0) && prof.idSpeciality == SpecialityCodes.PEDIATRICS.value ||
                                    (excludeSpecialityFilter and 0x04 != 0) && prof.idSpeciality == SpecialityCodes.PSYCHOLOGY.value ||
                                    (excludeSpecialityFilter and 0x08 != 0) && prof.idSpeciality == SpecialityCodes.SPORTS_MEDICINE.value ||
                                    (excludeSpecialityFilter and 0x10 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE.value ||
                                    (excludeSpecialityFilter and 0x20 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_SUPPORT.value ||
                                    (excludeSpecialityFilter and 0x40 != 0) && prof.idSpeciality == SpecialityCodes.PERSONAL_TRAINING.value ||
                                    (excludeSpecialityFilter and 0x80 != 0) && prof.idSpeciality == SpecialityCodes.COMMERCIAL.value ||
                                    (excludeSpecialityFilter and 0x100 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_APPOINTMENT.value ||
                                    (excludeSpecialityFilter and 0x200 != 0) && prof.idSpeciality == SpecialityCodes.CARDIOLOGY.value ||
                                    (excludeSpecialityFilter and 0x400 != 0) && prof.idSpeciality == SpecialityCodes.GYNECOLOGY.value ||
                                    (excludeSpecialityFilter and 0x800 != 0) && prof.idSpeciality == SpecialityCodes.PHARMACY.value ||
                                    (excludeSpecialityFilter and 0x1000 != 0) && prof.idSpeciality == SpecialityCodes.SEXOLOGY.value ||
                                    (excludeSpecialityFilter and 0x2000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITION.value ||
                                    (excludeSpecialityFilter and 0x4000 != 0) && prof.idSpeciality == SpecialityCodes.FERTILITY_CONSULTANT.value ||
                                    (excludeSpecialityFilter and 0x8000 != 0) && prof.idSpeciality == SpecialityCodes.NURSING.value ||
                                    (excludeSpecialityFilter and 0x10000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_ADVISOR.value ||
                                    (excludeSpecialityFilter and 0x20000 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE_ISALUD.value ||
                                    (excludeSpecialityFilter and 0x40000 != 0) && prof.idSpeciality == SpecialityCodes.VETERINARY.value ||
                                    (excludeSpecialityFilter and 0x80000 != 0) && prof.idSpeciality == SpecialityCodes.ETHOLOGY.value ||
                                    (excludeSpecialityFilter and 0x100000 != 0) && prof.idSpeciality == SpecialityCodes.DOCTOR_GO_HEALTH_ADVISOR.value ||
                                    (excludeSpecialityFilter and 0x200000 != 0) && prof.idSpeciality == SpecialityCodes.FITNESS_COACHING.value ||
                                    (excludeSpecialityFilter and 0x400000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITIONAL_COACHING.value ||
                                    (excludeSpecialityFilter and 0x800000 != 0) && prof.idSpeciality == SpecialityCodes.ANIMAL_NUTRITION.value ||
                                    (excludeSpecialityFilter and 0x1000000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_MANAGER.value ||
                                    (excludeSpecialityFilter and 0x2000000 != 0) && prof.idSpeciality == SpecialityCodes.COACH_MENTAL.value
                        } else
                            false
                    }.filterNot { prof ->
                        specialityFilter != 0 && if (prof!!.idSpeciality != 0) {
                            (specialityFilter and 0x01 != 0) && prof.idSpeciality == SpecialityCodes.GENERAL_MEDICINE.value ||
                                    (specialityFilter and 0x02 != 0) && prof.idSpeciality == SpecialityCodes.PEDIATRICS.value ||
                                    (specialityFilter and 0x04 != 0) && prof.idSpeciality == SpecialityCodes.PSYCHOLOGY.value ||
                                    (specialityFilter and 0x08 != 0) && prof.idSpeciality == SpecialityCodes.SPORTS_MEDICINE.value ||
                                    (specialityFilter and 0x10 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE.value ||
                                    (specialityFilter and 0x20 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_SUPPORT.value ||
                                    (specialityFilter and 0x40 != 0) && prof.idSpeciality == SpecialityCodes.PERSONAL_TRAINING.value ||
                                    (specialityFilter and 0x80 != 0) && prof.idSpeciality == SpecialityCodes.COMMERCIAL.value ||
                                    (specialityFilter and 0x100 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_APPOINTMENT.value ||
                                    (specialityFilter and 0x200 != 0) && prof.idSpeciality == SpecialityCodes.CARDIOLOGY.value ||
                                    (specialityFilter and 0x400 != 0) && prof.idSpeciality == SpecialityCodes.GYNECOLOGY.value ||
                                    (specialityFilter and 0x800 != 0) && prof.idSpeciality == SpecialityCodes.PHARMACY.value ||
                                    (specialityFilter and 0x1000 != 0) && prof.idSpeciality == SpecialityCodes.SEXOLOGY.value ||
                                    (specialityFilter and 0x2000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITION.value ||
                                    (specialityFilter and 0x4000 != 0) && prof.idSpeciality == SpecialityCodes.FERTILITY_CONSULTANT.value ||
                                    (specialityFilter and 0x8000 != 0) && prof.idSpeciality == SpecialityCodes.NURSING.value ||
                                    (specialityFilter and 0x10000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_ADVISOR.value ||
                                    (specialityFilter and 0x20000 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE_ISALUD.value ||
                                    (specialityFilter and 0x40000 != 0) && prof.idSpeciality == SpecialityCodes.VETERINARY.value ||
                                    (specialityFilter and 0x80000 != 0) && prof.idSpeciality == SpecialityCodes.ETHOLOGY.value ||
                                    (specialityFilter and 0x100000 != 0) && prof.idSpeciality == SpecialityCodes.DOCTOR_GO_HEALTH_ADVISOR.value ||
                                    (specialityFilter and 0x200000 != 0) && prof.idSpeciality == SpecialityCodes.FITNESS_COACHING.value ||
                                    (specialityFilter and 0x400000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITIONAL_COACHING.value ||
                                    (specialityFilter and 0x800000 != 0) && prof.idSpeciality == SpecialityCodes.ANIMAL_NUTRITION.value ||
                                    (specialityFilter and 0x1000000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_MANAGER.value ||
                                    (specialityFilter and 0x2000000 != 0) && prof.idSpeciality == SpecialityCodes.COACH_MENTAL.value
                        } else
                            true
                    }.toList())
                }
            }
        } else {
            // An empty payload yields Idle, not a Success with an empty list.
            presenter.state.value = ProfessionalListState.Idle
        }
    }

}
