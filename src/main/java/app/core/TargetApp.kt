/*
 * Enum of target apps whose toString returns the lowercase identifier.
 */
package app.core

enum class TargetApp(val targetApp: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    override fun toString(): String = targetApp

    companion object {
    }
}
