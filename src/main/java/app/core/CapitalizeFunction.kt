/*
 * A stateless (String) -> String function that capitalizes the first character.
 */
package app.core

internal object CapitalizeFunction : (String) -> String {
    override fun invoke(value: String): String {
        return value.capitalize()
    }
}
