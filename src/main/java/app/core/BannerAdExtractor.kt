package app.core

import `$`.pv1

import com.seldano.chat.data.webservices.entities.BannerAdResponse

internal object BannerAdExtractor : pv1<BannerAdResponse, String?> {
    override fun apply(t: BannerAdResponse): String? =
            t.data?.first()?.attributes?.html_ad
}
