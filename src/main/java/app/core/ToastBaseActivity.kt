/*
 * titleBarConfig has no storage of its own: reading or writing it reads or writes toolbarLayout.
 */
package app.core

import android.view.View

/** NavigationLauncher whose title bar is set as titleBarConfig (the same slot as titleBar). */
open class ToastBaseActivity : NavigationLauncher() {
    var titleBarConfig: View?
        get() = toolbarLayout
        set(value) {
            toolbarLayout = value
        }
}
