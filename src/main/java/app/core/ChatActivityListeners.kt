package app.core

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.ChatActivity

/** A row asked for the list to be brought up to date. */
class ChatActivityClickListener2(private val activity: ChatActivity) : RowHolder.OnActionListener {
    override fun onAction() = ChatActivity.refreshChat(activity)
}

/** Once the list is laid out: the newest message is shown. */
class ChatActivityClickListener3(private val activity: ChatActivity) : Runnable {
    override fun run() = ChatActivity.refreshChat(activity)
}

/** An entry of the floating menu was tapped: the menu closes. */
class ChatFabItemClickListener(private val activity: ChatActivity) : Function3<FloatingActionButton, TextView, Int?, Unit> {
    override fun invoke(fab: FloatingActionButton, label: TextView, id: Int?) {
        activity.findViewById<com.seldano.chat.views.floatingmenubutton.FabSpeedDial>(ViewIds.floatingMenuButton)?.closeMenu()
    }
}

/**
 * The chat's popup menu: request (or cancel) a video call through the host's listener, or open the
 * professional's profile.
 */
class ChatActivityMenuListener(private val activity: ChatActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.request_videocall -> {
                activity.openVideoCall()
                true
            }
            R.id.menu_profile -> {
                BaseActivity6.openDoctorProfile(activity, activity.professional?.hash, true)
                true
            }
            else -> false
        }
    }
}
