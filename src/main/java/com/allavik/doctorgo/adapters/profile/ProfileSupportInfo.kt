package com.allavik.doctorgo.adapters.profile

import androidx.annotation.Keep
import com.allavik.doctorgo.common.ContactActionType

@Keep
class ProfileSupportInfo {
    val hideInfo: Boolean = false
    val action: ContactActionType = ContactActionType.EMAIL
}
