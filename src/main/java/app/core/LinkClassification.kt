/*
 * Pairs an optional detail with an app-link flag; toString gives e.g. "Applink(x)", or just
 * "Unclassified" when detail is null.
 */
package app.core

class LinkClassification(
    @JvmField val detail: String?,
    @JvmField val isAppLink: Boolean,
) {
    override fun toString(): String {
        val base = when {
            isAppLink -> "Applink"
            else -> "Unclassified"
        }
        return when (detail) {
            null -> base
            else -> "$base($detail)"
        }
    }
}
