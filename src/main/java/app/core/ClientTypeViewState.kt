/*
 * Represents a view result: a code with optional HTML, an integer error code, or empty.
 */
package app.core

sealed class ClientTypeViewState {
    data class Success(val code: String, val html: String?) : ClientTypeViewState()
    data class Error(val errorCode: Int) : ClientTypeViewState()
    object Empty : ClientTypeViewState()
}
