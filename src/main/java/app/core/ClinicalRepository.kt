package app.core

import `$`.bv1

import com.seldano.chat.data.webservices.endpoints.CoreApi
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse
import com.seldano.chat.data.webservices.entities.ReportListResponse

import okhttp3.ResponseBody

class ClinicalRepository(
        private val api: CoreApi,
        private val session: UserSession
) : ClinicalDataSource {
    override fun referrals(): bv1<List<ReferralListResponse>> =
            api.getReferrals(session.accessToken()).SjijlWyQTFqerdGmit0f(ReferralsUnwrapper)

    override fun reports(): bv1<List<ReportListResponse>> =
            api.getReports(session.accessToken()).SjijlWyQTFqerdGmit0f(ReportsUnwrapper)

    override fun derivations(): bv1<List<ReferralListResponse>> =
            api.getDerivations(session.accessToken()).SjijlWyQTFqerdGmit0f(DerivationsUnwrapper)

    override fun prescriptions(): bv1<List<PrescriptionListResponse>> =
            api.getPrescriptionList(session.accessToken()).SjijlWyQTFqerdGmit0f(PrescriptionsUnwrapper)

    override fun getBannerAd(campaignId: String?): bv1<String?> =
            api.getBannerAd(campaignId).SjijlWyQTFqerdGmit0f(BannerAdExtractor)

    override fun getPrescriptionFile(prescriptionId: String): bv1<ResponseBody> =
            api.getPrescriptionFile(prescriptionId).SjijlWyQTFqerdGmit0f(ResponseBodyMapper)
}
