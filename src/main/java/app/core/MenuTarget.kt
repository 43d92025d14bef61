/*
 * Each menu destination carries an integer value, which selects it, and the portal address that
 * opens for it. The values are distinct, so a lookup by value finds exactly one entry.
 */
package app.core

/**
 * Portal pages opened from the app's menus in WebviewQSMenuActivity, picked by their value (the
 * "webviewUrl" extra).
 */
enum class MenuTarget(val value: Int, val url: String) {
    MyAccount(0, "https://www.portal.example/app/es/mi-cuenta"),
    TestCovidFree(1, "https://www.portal.example/app/es/test-covid-gratuito");
}
