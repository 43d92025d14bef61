package app.core

import io.emma.android.model.EMMACampaign
import java.io.Serializable

/**
 * Java serialization succeeds only if campaign and every PrismItem are serializable.
 */
data class Prism(
    val campaign: EMMACampaign,
    val openInApp: Boolean,
    val canClose: Boolean,
    val sides: List<PrismItem>
) : Serializable
