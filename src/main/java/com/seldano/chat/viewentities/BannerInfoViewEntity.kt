/*
 * Pairs a banner id string with a ViewGroup; @Keep preserves it.
 */
package com.seldano.chat.viewentities

import android.view.ViewGroup
import androidx.annotation.Keep

@Keep
data class BannerInfoViewEntity(val idBanner: String,
                                val viewGroup: ViewGroup)
