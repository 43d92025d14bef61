/*
 * Closed set of two singleton event kinds, so a when over them can be exhaustive.
 */
package app.core

sealed class EventType {
    object Generic : EventType()
    object Ok : EventType()
}
