/*
 * Lists the tracking events. Only AccessToProfessional and MenuOption name an attribute key; the
 * others leave it null.
 */
package com.seldano.mdtrackinglib

import androidx.annotation.Keep

@Keep
enum class TrackingEvent(val attribute: String? = null) {
    Login,
    Register,
    UserExtra,
    AccessToProfessional(attribute = "specialty"),
    DividerButtonTap,
    UnavailableDoctorsTap,
    MenuOption(attribute = "option"),
    Specialty,
    AccessToFreeTest;

    companion object
}
