/*
 * Maps a banner response to its first entry's html_ad, or an empty string if missing.
 */
package app.core

import io.reactivex.functions.Function

import com.seldano.chat.data.webservices.entities.BannerAdResponse

internal object BannerAdExtractor : Function<BannerAdResponse, String?> {
    override fun apply(t: BannerAdResponse): String? =
            t.data?.firstOrNull()?.attributes?.html_ad ?: ""
}
