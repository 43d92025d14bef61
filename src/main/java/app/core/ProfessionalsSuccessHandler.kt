/*
 * Handles a successful professional-list load by writing a new state onto the presenter. The
 * handler is itself a function from List<Any?> to Unit, so it can be passed wherever such a
 * callback is accepted. Only the first element of the incoming list is used. Its professional list
 * is narrowed by the shown mask and then by the hidden mask, and the result is wrapped in
 * ProfessionalListState.Success. An empty incoming list sets the state to Idle instead, and on
 * both paths the ProfessionalList.loadedOnce flag is set first.
 */
package app.core

import com.seldano.chat.viewentities.ProfessionalDisplayInfoViewEntity
import com.seldano.chat.views.professionallilst.ProfessionalList

/**
 * Holds no state of its own beyond the presenter it writes to, so each call to invoke replaces the
 * presenter's state value rather than merging with it.
 */
class ProfessionalsSuccessHandler(private val presenter: ProfessionalListPresenter) : (List<Any?>) -> Unit {
    /**
     * Returns nothing. Its only effects are the loadedOnce flag and one write to the presenter's
     * state on each path that runs to the end.
     */
    override fun invoke(data: List<Any?>) {
        // Set before the empty check, so a load that returns nothing still counts as having loaded
        // once. The flag is reached through ProfessionalList rather than through this handler or
        // its presenter.
        ProfessionalList.loadedOnce = true
        // An empty payload is not the same as an empty professional list. A payload whose first
        // entity carries an empty list still ends in Success, with an empty professionalList.
        if (data.isNotEmpty()) {
            // Inside apply, this is the presenter, so the assignment below writes
            // presenter.state.value once, only after both filtering passes have finished.
            presenter.apply {
                // The first payload element is cast to ProfessionalDisplayInfoViewEntity, and any
                // later elements are ignored. If its professionalList is null, let is skipped and
                // the whole right-hand side is null, so null is written to state instead of
                // Success or Idle. The masks are copied into locals once, so both passes see the
                // same values. A speciality set in both masks is kept by the first pass and
                // dropped by the second, so hiddenMask wins. Example: shownMask 0 with hiddenMask
                // 0x04 keeps every professional except PSYCHOLOGY ones and those with idSpeciality
                // 0. Both passes keep the surviving professionals in their original order.
                this.state.value = (data.first() as ProfessionalDisplayInfoViewEntity).professionalList?.let { dataList ->
                    val shownSpecialityFilter = shownMask
                    // shownMask drives the pass that keeps professionals and hiddenMask drives
                    // the pass that drops them. Each bit from 0x01 to 0x2000000 stands for one
                    // SpecialityCodes entry, and higher bits match no speciality. A professional
                    // with idSpeciality 0 is removed by any pass whose mask is nonzero, so it
                    // survives only when both masks are zero. Example: shownMask 0x03 keeps
                    // GENERAL_MEDICINE and PEDIATRICS, then hiddenMask 0x02 drops PEDIATRICS,
                    // leaving only GENERAL_MEDICINE. A zero mask short-circuits before prof!!, so
                    // null entries pass through that pass untouched.
                    val hiddenSpecialityFilter = hiddenMask
                    // A zero mask skips its pass; otherwise the first pass keeps matching specialities and the second drops them
                    ProfessionalListState.Success(professionalList = dataList.filter { prof ->
                        shownSpecialityFilter == 0 || if (prof!!.idSpeciality != 0) {
                            (shownSpecialityFilter and 0x01 != 0) && prof.idSpeciality == SpecialityCodes.GENERAL_MEDICINE.value ||
                                    (shownSpecialityFilter and 0x02 != 0) && prof.idSpeciality == SpecialityCodes.PEDIATRICS.value ||
                                    (shownSpecialityFilter and 0x04 != 0) && prof.idSpeciality == SpecialityCodes.PSYCHOLOGY.value ||
                                    (shownSpecialityFilter and 0x08 != 0) && prof.idSpeciality == SpecialityCodes.SPORTS_MEDICINE.value ||
                                    (shownSpecialityFilter and 0x10 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE.value ||
                                    (shownSpecialityFilter and 0x20 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_SUPPORT.value ||
                                    (shownSpecialityFilter and 0x40 != 0) && prof.idSpeciality == SpecialityCodes.PERSONAL_TRAINING.value ||
                                    (shownSpecialityFilter and 0x80 != 0) && prof.idSpeciality == SpecialityCodes.COMMERCIAL.value ||
                                    (shownSpecialityFilter and 0x100 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_APPOINTMENT.value ||
                                    (shownSpecialityFilter and 0x200 != 0) && prof.idSpeciality == SpecialityCodes.CARDIOLOGY.value ||
                                    (shownSpecialityFilter and 0x400 != 0) && prof.idSpeciality == SpecialityCodes.GYNECOLOGY.value ||
                                    (shownSpecialityFilter and 0x800 != 0) && prof.idSpeciality == SpecialityCodes.PHARMACY.value ||
                                    (shownSpecialityFilter and 0x1000 != 0) && prof.idSpeciality == SpecialityCodes.SEXOLOGY.value ||
                                    (shownSpecialityFilter and 0x2000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITION.value ||
                                    (shownSpecialityFilter and 0x4000 != 0) && prof.idSpeciality == SpecialityCodes.FERTILITY_CONSULTANT.value ||
                                    (shownSpecialityFilter and 0x8000 != 0) && prof.idSpeciality == SpecialityCodes.NURSING.value ||
                                    (shownSpecialityFilter and 0x10000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_ADVISOR.value ||
                                    (shownSpecialityFilter and 0x20000 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE_ISALUD.value ||
                                    (shownSpecialityFilter and 0x40000 != 0) && prof.idSpeciality == SpecialityCodes.VETERINARY.value ||
                                    (shownSpecialityFilter and 0x80000 != 0) && prof.idSpeciality == SpecialityCodes.ETHOLOGY.value ||
                                    (shownSpecialityFilter and 0x100000 != 0) && prof.idSpeciality == SpecialityCodes.DOCTOR_GO_HEALTH_ADVISOR.value ||
                                    (shownSpecialityFilter and 0x200000 != 0) && prof.idSpeciality == SpecialityCodes.FITNESS_COACHING.value ||
                                    (shownSpecialityFilter and 0x400000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITIONAL_COACHING.value ||
                                    (shownSpecialityFilter and 0x800000 != 0) && prof.idSpeciality == SpecialityCodes.ANIMAL_NUTRITION.value ||
                                    (shownSpecialityFilter and 0x1000000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_MANAGER.value ||
                                    (shownSpecialityFilter and 0x2000000 != 0) && prof.idSpeciality == SpecialityCodes.COACH_MENTAL.value
                        } else
                            false
                    }.filterNot { prof ->
                        hiddenSpecialityFilter != 0 && if (prof!!.idSpeciality != 0) {
                            (hiddenSpecialityFilter and 0x01 != 0) && prof.idSpeciality == SpecialityCodes.GENERAL_MEDICINE.value ||
                                    (hiddenSpecialityFilter and 0x02 != 0) && prof.idSpeciality == SpecialityCodes.PEDIATRICS.value ||
                                    (hiddenSpecialityFilter and 0x04 != 0) && prof.idSpeciality == SpecialityCodes.PSYCHOLOGY.value ||
                                    (hiddenSpecialityFilter and 0x08 != 0) && prof.idSpeciality == SpecialityCodes.SPORTS_MEDICINE.value ||
                                    (hiddenSpecialityFilter and 0x10 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE.value ||
                                    (hiddenSpecialityFilter and 0x20 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_SUPPORT.value ||
                                    (hiddenSpecialityFilter and 0x40 != 0) && prof.idSpeciality == SpecialityCodes.PERSONAL_TRAINING.value ||
                                    (hiddenSpecialityFilter and 0x80 != 0) && prof.idSpeciality == SpecialityCodes.COMMERCIAL.value ||
                                    (hiddenSpecialityFilter and 0x100 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_APPOINTMENT.value ||
                                    (hiddenSpecialityFilter and 0x200 != 0) && prof.idSpeciality == SpecialityCodes.CARDIOLOGY.value ||
                                    (hiddenSpecialityFilter and 0x400 != 0) && prof.idSpeciality == SpecialityCodes.GYNECOLOGY.value ||
                                    (hiddenSpecialityFilter and 0x800 != 0) && prof.idSpeciality == SpecialityCodes.PHARMACY.value ||
                                    (hiddenSpecialityFilter and 0x1000 != 0) && prof.idSpeciality == SpecialityCodes.SEXOLOGY.value ||
                                    (hiddenSpecialityFilter and 0x2000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITION.value ||
                                    (hiddenSpecialityFilter and 0x4000 != 0) && prof.idSpeciality == SpecialityCodes.FERTILITY_CONSULTANT.value ||
                                    (hiddenSpecialityFilter and 0x8000 != 0) && prof.idSpeciality == SpecialityCodes.NURSING.value ||
                                    (hiddenSpecialityFilter and 0x10000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_ADVISOR.value ||
                                    (hiddenSpecialityFilter and 0x20000 != 0) && prof.idSpeciality == SpecialityCodes.CUSTOMER_CARE_ISALUD.value ||
                                    (hiddenSpecialityFilter and 0x40000 != 0) && prof.idSpeciality == SpecialityCodes.VETERINARY.value ||
                                    (hiddenSpecialityFilter and 0x80000 != 0) && prof.idSpeciality == SpecialityCodes.ETHOLOGY.value ||
                                    (hiddenSpecialityFilter and 0x100000 != 0) && prof.idSpeciality == SpecialityCodes.DOCTOR_GO_HEALTH_ADVISOR.value ||
                                    (hiddenSpecialityFilter and 0x200000 != 0) && prof.idSpeciality == SpecialityCodes.FITNESS_COACHING.value ||
                                    (hiddenSpecialityFilter and 0x400000 != 0) && prof.idSpeciality == SpecialityCodes.NUTRITIONAL_COACHING.value ||
                                    (hiddenSpecialityFilter and 0x800000 != 0) && prof.idSpeciality == SpecialityCodes.ANIMAL_NUTRITION.value ||
                                    (hiddenSpecialityFilter and 0x1000000 != 0) && prof.idSpeciality == SpecialityCodes.MEDICAL_MANAGER.value ||
                                    (hiddenSpecialityFilter and 0x2000000 != 0) && prof.idSpeciality == SpecialityCodes.COACH_MENTAL.value
                        } else
                            true
                    }.toList())
                }
            }
        } else {
            // Idle is chosen only for an empty payload. It replaces any earlier Success, so a
            // previously shown list is no longer held in state, while loadedOnce stays true.
            presenter.state.value = ProfessionalListState.Idle
        }
    }

}
