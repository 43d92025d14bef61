/*
 * Mutable, Serializable set of contact and national-ID fields, all nullable and null by default,
 * with data-class equality and copy.
 */
package com.allavik.doctorgo.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EligibilityRequiredInfo(
    var phone: String? = null,
    var nid: String? = null,
    var nid_type: String? = null,
    var email: String? = null,
    var name: String? = null,
): Serializable
