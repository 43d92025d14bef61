/*
 * Support section settings: whether to hide its info, and a contact action that defaults to EMAIL.
 */
package com.allavik.doctorgo.adapters.profile

import androidx.annotation.Keep
import app.core.ContactActionType
@Keep
class ProfileSupportInfo {
    val hideInfo: Boolean = false
    val action: ContactActionType = ContactActionType.EMAIL
}
