package app.core

/**
 * NavigationLauncher under the name the title-bar screens use: setTitleBar / titleBar (from
 * BaseActivity), displayCloseToast, manageConnection, onReady and the connection hooks.
 */
open class BaseActivity3 : NavigationLauncher()
