/*
 * Mutable registration payload of keys, names, birthdate, ID, gender, contact and codes, all
 * nullable and null by default except status, a non-null Int that defaults to 2.
 */
package com.allavik.doctorgo.net.model

import androidx.annotation.Keep

@Keep
data class RegisterRequiredInfo(
    var api_key: String? = null,
    var secret_key: String? = null,
    var firstname: String? = null,
    var surname: String? = null,
    var birthdate: String? = null,
    var nid: String? = null,
    var gender: Int? = null,
    var email: String? = null,
    var number: String? = null,
    var invitation: String? = null,
    var promotion: String? = null,
    var status: Int = 2,
)
