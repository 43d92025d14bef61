/*
 * Mutable contact holder whose three fields are optional and all start null.
 */
package com.allavik.doctorgo.net.model

import androidx.annotation.Keep

@Keep
class CommunicationsRequiredInfo(
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null
)
