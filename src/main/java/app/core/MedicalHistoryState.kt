/*
 * Result states for medical-history loads: one prescription, a list of prescriptions, a file Uri
 * that may be null, or an error carrying its throwable.
 */
package app.core

import android.net.Uri
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.domain.entities.Prescription

sealed class MedicalHistoryState {
    data class Success(@JvmField val prescription: Prescription) : MedicalHistoryState()
    data class SuccessList(@JvmField val prescriptions: List<PrescriptionListResponse>) :
        MedicalHistoryState()
    data class SuccessFile(@JvmField val uri: Uri?) : MedicalHistoryState()
    data class Error(@JvmField val throwable: Throwable) : MedicalHistoryState()
}
