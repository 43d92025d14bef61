/*
 * Each constant carries the lowercase string the API uses for the call type.
 */
package app.core

/**
 * The kind of call in VideocallInfo.type: any professional of the pool, or one given professional.
 */
enum class VideocallType(val value: String) {
    POOL("pool"),
    ONE_TO_ONE("one_to_one")
}
