/*
 * Holds a single constant, which MenuListenerHolder takes as the kind of action its listener
 * answers.
 */
package app.core

/** The kinds of action a chat title bar's menu button performs. */
enum class MenuActionType {
    NAVIGATION_MENU_ACTION
}
