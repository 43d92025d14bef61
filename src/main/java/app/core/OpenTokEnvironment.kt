/*
 * Lists the OpenTok projects and keeps the selected one in a mutable companion value, which is PRO
 * until code changes it.
 */
package app.core

/** The OpenTok project the one-to-one call connects to. */
enum class OpenTokEnvironment {
    DRO,
    PRE,
    PRO;

    companion object {
        var current: OpenTokEnvironment = PRO
    }
}
