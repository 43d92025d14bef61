/*
 * Lets a presenter set the screen title by string resource id.
 */
package app.core

/** A title bar that takes its title from a string resource (BaseActivity.setTitle). */
interface ScreenView {
    fun setTitle(titleId: Int)
}
