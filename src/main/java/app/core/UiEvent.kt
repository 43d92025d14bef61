/*
 * Closed set of three UI states, each a singleton object.
 */
package app.core

sealed class UiEvent {
        object Empty : UiEvent()
        object Loading : UiEvent()
        object Idle : UiEvent()
}
