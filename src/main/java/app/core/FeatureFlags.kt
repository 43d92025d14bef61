package app.core

object FeatureFlags {
    // No value is set for this flag, so it is never enabled.
    @JvmStatic
    val isEnabled: Boolean
        get() = (null as Boolean?) == true

    /** Build flags of this app. Video calls, pool calls included, are offered. */
    const val videoCallEnabled = true
    const val videoCallPool = true

    /** Users whose data lacks name, gender or birth date complete it before Home. */
    const val isUserFormRequired = true

    /** The chat client's settings: screenshots stay blocked, collegiate numbers are shown. */
    const val screenshotsEnabled = false
    const val collegiateNumbersVisible = true

    /** Passed to SeldaNoClient.newInstance as its encryptionEnabled switch: stored data is encrypted. */
    const val appVersion = true
}
