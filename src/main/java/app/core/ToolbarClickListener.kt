/*
 * Handles title bar clicks with behaviour picked by mode, casting the untyped holder and target to
 * the types that mode expects. Mode 0 opens the drawer at the start edge and notifies the holder's
 * menuListener. Mode 1 calls onBackPressed on the target activity and then notifies. Any other
 * mode throws.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

// mode 0 opens the navigation drawer, mode 1 navigates back
internal class ToolbarClickListener(
    private val mode: Int,
    private val holder: Any?,
    private val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val listener = holder as MenuListenerHolder?
                val titleBar = target as BaseTitleBarLayout
                if (listener == null) {
                    throw NullPointerException()
                } else {
                    // The drawer is found from the title bar's root view, so the title bar must
                    // sit inside a layout containing seldano_drawer_layout.
                    val drawer = titleBar.rootView.findViewById<View>(ViewIds.seldano_drawer_layout) as DrawerLayout
                    drawer.openDrawer(GravityCompat.START)
                    listener.menuListener?.onNavigationMenu()
                }
            }

            1 -> {
                // In mode 1 the target must be an Activity and the holder a MenuListenerHolder.
                val activity = target as Context?
                if (activity == null) {
                    throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
                } else {
                    (activity as Activity).onBackPressed()
                    (holder as MenuListenerHolder).menuListener?.onBackPressedNavigation()
                }
            }

            else -> throw NullPointerException()
        }
    }
}
