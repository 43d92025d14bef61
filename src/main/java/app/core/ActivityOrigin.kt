package app.core

/** The SMS-code screen compares its "activityOrigin" extra with the names of [VerificationType]. */
typealias ActivityOrigin = VerificationType
