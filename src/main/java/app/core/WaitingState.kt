/*
 * A plain enum with no values attached; the order of the constants fixes their ordinals.
 */
package app.core

/**
 * The waiting room's steps: the call is being created, it waits in the queue, a professional is
 * ready.
 */
enum class WaitingState {
    SEARCH,
    QUEUE,
    READY
}
