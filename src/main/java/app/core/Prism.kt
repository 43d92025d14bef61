/*
 * Serializable bundle of a campaign, its pages, and browser-open and close flags.
 */
package app.core

import io.emma.android.model.EMMACampaign
import java.io.Serializable

data class PluginState(
    val campaign: EMMACampaign,
    val openInBrowser: Boolean,
    val canClose: Boolean,
    val pages: List<PrismItem>
) : Serializable
