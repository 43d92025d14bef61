/*
 * Medical-history feature switches, each null until set.
 */
package com.seldano.chat.domain.entities

import androidx.annotation.Keep

@Keep
class Options {
    var hasMedicalReports: Boolean? = null
    var hasMedicalDerivations: Boolean? = null
    var hasPrescription: Boolean? = null
}
