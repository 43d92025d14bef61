/*
 * Declaration order gives EMMATRACK ordinal 0 and EMMAANDFIREBASE ordinal 1.
 */
package app.core

/** Where AnalyticsTracker sends an event: EMMA alone, or EMMA and Firebase. */
enum class TrackingCategory {
    EMMATRACK,
    EMMAANDFIREBASE
}
