package com.seldano.chat.domain.entities

import androidx.annotation.Keep

/** The chat SDK setup the backend hands out (cached as JSON under "setup"). */
@Keep
class Setup {
    var sessionExpiresIn: Long? = null
    var medicalHistory: MedicalHistory? = null
    var professionalList: List<ProfessionalListConfig> = emptyList()

    @Keep
    class MedicalHistory {
        var options: Options? = null
    }

    /** One professional list: where to fetch it and how to display it. */
    @Keep
    class ProfessionalListConfig {
        var endpoint: String = ""
        var type: String = ""
    }
}
