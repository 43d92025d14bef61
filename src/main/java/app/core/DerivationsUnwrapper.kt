package app.core

import `$`.pv1

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse

internal object DerivationsUnwrapper :
    pv1<ApiReponse<List<ReferralListResponse>>, List<ReferralListResponse>> {
    override fun apply(t: ApiReponse<List<ReferralListResponse>>): List<ReferralListResponse>? =
        t.data
}
