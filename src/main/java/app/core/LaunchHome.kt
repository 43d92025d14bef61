package app.core

import android.app.Activity

/** Opens Home from this screen (see NavigationLauncher.launchHome). */
fun Activity.launchHome() = NavigationLauncher.launchHome(this)
