/*
 * A function object that accepts any Throwable and discards it.
 */
package app.core

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignore error
    }
}
