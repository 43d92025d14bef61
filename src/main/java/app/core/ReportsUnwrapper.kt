package app.core

import `$`.pv1

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.ReportListResponse

internal object ReportsUnwrapper :
    pv1<ApiReponse<List<ReportListResponse>>, List<ReportListResponse>> {
    override fun apply(t: ApiReponse<List<ReportListResponse>>): List<ReportListResponse>? =
        t.data
}
