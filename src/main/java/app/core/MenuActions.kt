/*
 * The owner of a profile menu implements this to receive the option the user picked.
 */
package app.core

import com.allavik.doctorgo.adapters.profile.ProfileOptions

/** Handles a tap on one of the profile menu's options. */
interface MenuActions {
    fun onClickOption(profileOption: ProfileOptions)
}
