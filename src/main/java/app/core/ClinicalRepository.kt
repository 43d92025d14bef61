/*
 * Fetches referrals, reports, derivations, prescriptions, a banner ad and a prescription file from
 * CoreApi as RxJava Singles, converting each response with a stateless mapper object. The four
 * list calls send the session's access token and unwrap the response's data field; the banner and
 * file calls send none.
 */
package app.core

import io.reactivex.Single

import com.seldano.chat.data.webservices.endpoints.CoreApi
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse
import com.seldano.chat.data.webservices.entities.ReportListResponse

import okhttp3.ResponseBody

class ClinicalRepository(
        private val api: CoreApi,
        private val session: UserSession
) : ClinicalDataSource {
    /**
     * The token is read when this method runs, not when the Single is subscribed.
     */
    override fun referrals(): Single<List<ReferralListResponse>> =
            api.getReferrals(session.accessToken()).map(ReferralsUnwrapper)

    override fun reports(): Single<List<ReportListResponse>> =
            api.getReports(session.accessToken()).map(ReportsUnwrapper)

    override fun derivations(): Single<List<ReferralListResponse>> =
            api.getDerivations(session.accessToken()).map(DerivationsUnwrapper)

    override fun prescriptions(): Single<List<PrescriptionListResponse>> =
            api.getPrescriptionList(session.accessToken()).map(PrescriptionsUnwrapper)

    override fun getBannerAd(campaignId: String?): Single<String?> =
            api.getBannerAd(campaignId).map(BannerAdExtractor)

    override fun getPrescriptionFile(prescriptionId: String): Single<ResponseBody> =
            api.getPrescriptionFile(prescriptionId).map(ResponseBodyMapper)
}
