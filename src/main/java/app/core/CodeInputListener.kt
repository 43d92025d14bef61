/*
 * A callback through which a code input turns a continue action on or off.
 */
package app.core

/** Told by the code input box whether a complete code has been typed. */
interface CodeInputListener {
    fun setContinueEnabled(enabled: Boolean)
}
