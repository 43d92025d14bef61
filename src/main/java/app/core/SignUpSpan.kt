/*
 * Forwards a click to NavigationLauncher.launchClientTypeActivity with the construction-time
 * activity; its TextView needs LinkMovementMethod for clicks to arrive.
 */
package app.core

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View

/** The "create account" link of the login screen: opens the sign-up path (client type). */
class SignUpSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        NavigationLauncher.launchClientTypeActivity(activity)
    }
}
