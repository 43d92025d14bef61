/*
 * Single-method callback, so Kotlin callers can pass a lambda.
 */
package app.core

/** Told when the chat client's data reset (after the session-expired dialog) has finished. */
fun interface DataResetListener {
    fun onDataReset()
}
