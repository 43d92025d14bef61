/*
 * Unwraps the referral list from a wrapped response for ClinicalRepository.referrals.
 */
package app.core

import io.reactivex.functions.Function

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse

internal object ReferralsUnwrapper :
    Function<ApiReponse<List<ReferralListResponse>>, List<ReferralListResponse>> {
    /**
     * No empty-list default: a null data field errors the Single.
     */
    override fun apply(t: ApiReponse<List<ReferralListResponse>>): List<ReferralListResponse>? =
            t.data
}
