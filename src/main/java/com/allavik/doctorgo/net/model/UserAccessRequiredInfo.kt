/*
 * Immutable holder for one required, non-null installation_guid.
 */
package com.allavik.doctorgo.net.model

import androidx.annotation.Keep

@Keep
data class UserAccessRequiredInfo (
    val installation_guid: String
)
