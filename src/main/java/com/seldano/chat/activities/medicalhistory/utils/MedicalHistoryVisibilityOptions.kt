/*
 * Seven sections in a fixed order. Because other code matches the flags by ordinal, inserting or
 * reordering entries shifts those matches.
 */
package com.seldano.chat.activities.medicalhistory.utils

/**
 * The medical history sections, in menu order. MedicalHistoryActivity matches the setup flags by
 * ordinal: 4 reports (hasMedicalReports), 5 referrals (hasMedicalDerivations), 6 prescriptions
 * (hasPrescription).
 */
enum class MedicalHistoryVisibilityOptions {
    ALLERGIES,
    DISEASES,
    MEDICATIONS,
    BMI,
    REPORTS,
    REFERRALS,
    PRESCRIPTIONS
}
