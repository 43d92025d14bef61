/*
 * Loading and Success carry no data, and Error carries the failure code.
 */
package app.core

/** State of the registration re-sent from the generic error screen. */
sealed class Command<out T> {
    object Loading : Command<Nothing>()
    object Success : Command<Nothing>()
    data class Error(val code: Int) : Command<Nothing>()
}
