package app.core

import `$`.pv1

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse

internal object PrescriptionsUnwrapper :
    pv1<ApiReponse<List<PrescriptionListResponse>>, List<PrescriptionListResponse>> {
    override fun apply(t: ApiReponse<List<PrescriptionListResponse>>): List<PrescriptionListResponse>? =
        t.data
}
