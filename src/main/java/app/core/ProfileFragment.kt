/*
 * Inflates the profile tab and fills its menu with the visible options and an email contact
 * action. When the fragment's deeplinkOption argument resolves to guest users, medical history or
 * contact, it then opens the matching option as if it had been tapped.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.allavik.doctorgo.adapters.profile.ProfileOptions
import com.allavik.doctorgo.helpers.DeepLinkHelper
import com.allavik.doctorgo.views.profile.MenuProfile
import com.allavik.doctorgo.views.profile.ProfileInfo
import com.yoigo.doctorgo.R

/**
 * Home's profile tab: the profile card and the option menu. A "deeplinkOption" argument naming one of
 * the options (guest users, medical history, contact) opens it.
 */
class ProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menu = view.findViewById<MenuProfile>(R.id.menuProfile)
        menu.setUpInfo(ProfileInfo(ProfileOptions.values().filter { it.isVisible }, null, ContactActionType.EMAIL))

        // An absent argument, or one that resolves to any other option, opens nothing.
        val option = when (arguments?.getString("deeplinkOption")?.let { DeepLinkHelper.DeepLinkOption.resolve(it) }) {
            DeepLinkHelper.DeepLinkOption.GUEST_USERS -> ProfileOptions.LAUNCH_INVITATION_USERS
            DeepLinkHelper.DeepLinkOption.MEDICAL_HISTORY -> ProfileOptions.LAUNCH_MEDICAL_HISTORY
            DeepLinkHelper.DeepLinkOption.CONTACT -> ProfileOptions.LAUNCH_CONTACT_SUPPORT
            else -> null
        }
        // This runs on every onViewCreated, and fragment arguments are kept when the fragment is
        // recreated, so a recreated view opens the option again.
        option?.let { menu.onClickOption(it) }
    }
}
