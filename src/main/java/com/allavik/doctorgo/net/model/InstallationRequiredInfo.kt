/*
 * Immutable installation description where only country_code may be null; every other field must
 * be given at construction.
 */
package com.allavik.doctorgo.net.model

import androidx.annotation.Keep

@Keep
data class InstallationRequiredInfo (
    val installation_guid: String,
    val os_name: String,
    val os_version: String,
    val app_version: String,
    val country_code: String?,
    val language_code: String
)
