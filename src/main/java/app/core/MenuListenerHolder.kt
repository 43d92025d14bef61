/*
 * Pairs a kind of menu action with a mutable listener. Until a listener is set, there is nothing
 * to call for navigation or back presses.
 */
package app.core

/** Holds the chat menu's listener for one kind of menu action (SeldaNoClient.menuListenerHolder). */
class MenuListenerHolder(val actionType: MenuActionType) {
    var menuListener: MenuListener? = null

    interface MenuListener {
        fun onNavigationMenu()
        fun onBackPressedNavigation()
    }
}
