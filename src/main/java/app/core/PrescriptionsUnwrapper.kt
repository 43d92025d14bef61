/*
 * Unwraps the prescription list for ClinicalRepository.prescriptions.
 */
package app.core

import io.reactivex.functions.Function

import com.seldano.chat.data.webservices.ApiReponse
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse

internal object PrescriptionsUnwrapper :
    Function<ApiReponse<List<PrescriptionListResponse>>, List<PrescriptionListResponse>> {
    /**
     * Null data fails the mapped Single with a NullPointerException instead of yielding an empty
     * list.
     */
    override fun apply(t: ApiReponse<List<PrescriptionListResponse>>): List<PrescriptionListResponse>? =
        t.data
}
