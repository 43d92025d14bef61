/*
 * Renaming a constant changes the strings that are stored and compared, so saved "origin" values
 * stop matching.
 */
package app.core

/**
 * Where the SMS-code screen was opened from. Its name travels as the "activityOrigin" extra and
 * the "origin" preference, which the screen compares with these names.
 */
enum class VerificationType {
    LOGIN,
    ELIGIBILITY,
    REGISTER_PRIMARY,
    REGISTER_SECONDARY,
    SPLASH
}
