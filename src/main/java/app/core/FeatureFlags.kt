package app.core

object FeatureFlags {
    // No value is set for this flag, so it is never enabled.
    @JvmStatic
    val isEnabled: Boolean
        get() = (null as Boolean?) == true
}
