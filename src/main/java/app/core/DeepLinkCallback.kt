/*
 * Every call has a default, so a host overrides only what it needs, and the defaults call into
 * each other.
 */
package app.core

/**
 * What a ProfessionalList tells its host: the list is ready for a pending deep link, a professional
 * was tapped or reached by a deep link, availability or unread counts changed. Home's DeepLinkHandler
 * and the vets tab's ProfessionalListListener each override the calls they act on.
 */
interface DeepLinkCallback {
    /** Opens what the host's intent extras ask for (Home: tab, chat or videocall). */
    fun handleIntent() {}

    /** The list has items, so a pending deep link can be opened now. */
    fun onDeepLinkReady() = handleIntent()

    fun onPendingMessages(count: Long) {}

    /** A professional was tapped; true lets the chat open. */
    fun checkProfessionalAccess(professionalId: Long, professionalHash: String, isAvailable: Boolean, isMinutesPackAccessNeeded: Boolean): Boolean =
        onDeepLink(professionalId, professionalHash, true, isAvailable)

    /**
     * The default lets the chat open exactly when the professional is available.
     */
    fun onDeepLink(professionalId: Long, publicName: String, fromList: Boolean, professionalAvailable: Boolean): Boolean = professionalAvailable

    fun onAvailabilityChanged(professionalId: Long) {}

    fun onTimeout(professionalId: Long) {}

    fun onDismiss() {}
}
