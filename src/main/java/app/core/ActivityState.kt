/*
 * Three activity states, where only an error carries a status code.
 */
package app.core

internal sealed class ActivityState {
    object Idle : ActivityState()

    data class ErrorState(val statusCode: Int) : ActivityState()

    object Unavailable : ActivityState()
}
