package com.seldano.chat.domain.usecase

import app.core.ApiConfig
import app.core.ApiRequest
import app.core.AppDependencies
import io.reactivex.Single

/** The HTML of the banner ad of a campaign ("" when the campaign has none). */
class GetBannerAdUseCase(schedulers: ApiConfig) : ApiRequest.Builder<String, String?>(schedulers) {

    override fun build(params: String?): Single<String> =
        AppDependencies.instance!!.clinicalDataSource.getBannerAd(params).map { it ?: "" }
}
