/*
 * Carries the options list, an optional style and the contact support action.
 * MenuProfile.setUpInfo uses the options and the action.
 */
package com.allavik.doctorgo.views.profile

import androidx.annotation.Keep
import app.core.ContactActionType
import com.allavik.doctorgo.adapters.profile.ProfileOptions
import com.allavik.doctorgo.adapters.profile.ProfileStyle

@Keep
data class ProfileInfo (val profileOptions: List<ProfileOptions>, val profileStyle: ProfileStyle? = null, val contactSupportAction:ContactActionType)
