/*
 * Fixed profile menu entries, each pairing a label string resource and an icon drawable with an
 * optional URL resource and visibility and selection flags.
 */
package com.allavik.doctorgo.adapters.profile

import com.yoigo.doctorgo.R

/**
 * The properties are var and enum constants are single instances, so any change to a flag is seen
 * everywhere for the life of the process.
 */
enum class ProfileOptions(
    var label: Int,
    var icon: Int,
    var url: Int? = null,
    var isVisible: Boolean,
    var isSelected: Boolean = false
) {
    LAUNCH_INVITATION_USERS(R.string.white_label_guest_users_text, R.drawable.ic_profile_guest_users, null, true, true),
    LAUNCH_MEDICAL_HISTORY(R.string.menu_medical_history, R.drawable.ic_profile_my_health, null, true, false),
    LAUNCH_CONTACT_SUPPORT(R.string.menu_contact_title, R.drawable.icon_contact_us, null, true, false),
    LAUNCH_TERMS(R.string.menu_profile_launch_terms, R.drawable.ic_profile_terms, null, true, false),
    LAUNCH_UNSUBSCRIBE_USER(R.string.menu_profile_unsubscribe_user, R.drawable.ic_profile_unsubscribe, R.string.unsubscribe_url, true, false)
}
