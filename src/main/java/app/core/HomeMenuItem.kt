/*
 * Each entry carries its own resources and deep-link option, and menuIdFor maps an option back to
 * a menu id by scanning the entries in declaration order.
 */
package app.core

import com.allavik.doctorgo.helpers.DeepLinkHelper
import com.yoigo.doctorgo.R

/**
 * Home's bottom navigation, in display order (the first entry is selected at start). Each entry has
 * its menu item id, title, icon, visibility, the page it opens (LAUNCH_CITA only) and the deep-link
 * option that selects it.
 */
enum class HomeMenuItem(
    val id: Int,
    val titleRes: Int,
    val icon: Int,
    val visible: Boolean,
    val urlRes: Int,
    val option: DeepLinkHelper.DeepLinkOption?
) {
    LAUNCH_HOME(R.id.menu_chat, R.string.menu_chat, R.drawable.ic_avatar, true, 0, DeepLinkHelper.DeepLinkOption.CHAT),
    LAUNCH_TELEFARMACIA(R.id.menu_telefarmacia, R.string.menu_telepharmacy, R.drawable.ic_call, true, 0, DeepLinkHelper.DeepLinkOption.TELEPHARMACY),
    LAUNCH_CITA(R.id.menu_cita, R.string.menu_cita, R.drawable.ic_video_call, true, R.string.menu_cita_url, DeepLinkHelper.DeepLinkOption.BOOKING),
    /**
     * LAUNCH_VETS reuses LAUNCH_HOME's icon but has its own id, title and option, so menuIdFor
     * still tells the two apart.
     */
    LAUNCH_VETS(R.id.menu_vets, R.string.menu_vets, R.drawable.ic_avatar, true, 0, DeepLinkHelper.DeepLinkOption.CHAT_VETS),
    LAUNCH_PROFILE(R.id.menu_profile, R.string.menu_profile, R.drawable.ic_profile_my_health, true, 0, DeepLinkHelper.DeepLinkOption.PROFILE);

    companion object {
        /** The menu item id of the entry that a deep-link option selects (0 when none does). */
        fun menuIdFor(option: DeepLinkHelper.DeepLinkOption): Int = values().firstOrNull { it.option == option }?.id ?: 0
    }
}
