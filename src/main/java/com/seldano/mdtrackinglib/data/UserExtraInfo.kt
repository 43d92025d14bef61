/*
 * TrackingInfo holding a user's extra profile fields as nullable strings. Only mail has a default,
 * so it can be left out, while every other field must be passed, even if null.
 */
package com.seldano.mdtrackinglib.data

import androidx.annotation.Keep

@Keep
data class UserExtraInfo(val phone: String?,
                         val name: String?,
                         val surname: String?,
                         val status: String?,
                         val gender: String?,
                         val birthday: String?,
                         val description: String?,
                         val videocall: String?,
                         val mail: String? = null
) : TrackingInfo
