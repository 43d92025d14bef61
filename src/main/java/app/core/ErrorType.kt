/*
 * Six error kinds; renaming a constant changes the extra value ErrorActivity receives.
 */
package app.core

/**
 * The error screens of the videocall flow. ErrorActivity receives the name (toString()) in its
 * "errortype" extra.
 */
enum class ErrorType {
    CONNECTION,
    VIDEOCALL_EXIST,
    VIDEOCALL,
    TIMEOUT,
    VIDEOCALL_REJECTED,
    VIDEOCALL_CONNECTION
}
