package app.core

/**
 * The app's language selection: its class name names the preferences file that holds the chosen
 * language and country ("Locale.Helper.Selected.Language" / "...Country").
 */
object LocaleHelper
