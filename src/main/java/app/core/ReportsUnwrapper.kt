/*
 * Unwraps the report list for ClinicalRepository.reports.
 */
package app.core

import io.reactivex.functions.Function

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.ReportListResponse

internal object ReportsUnwrapper :
    Function<ApiReponse<List<ReportListResponse>>, List<ReportListResponse>> {
    /**
     * Returns data unchanged; null makes RxJava's map fail with a NullPointerException.
     */
    override fun apply(t: ApiReponse<List<ReportListResponse>>): List<ReportListResponse>? =
        t.data
}
