/*
 * Compare against value, not name: the server strings are lowercase, e.g. ON_GOING is "on_going".
 */
package app.core

/**
 * A participant's status as the videocall server writes it, in [value].
 */
enum class StatusServerVc(val value: String) {
    ON_HOLD("on_hold"),
    ASSIGNED("assigned"),
    ON_GOING("on_going"),
    CANCELLED("cancelled"),
    FAILED("failed"),
    FINISHED("finished")
}
