/*
 * Requests a video call for a patient, saves the returned consultation and room identifiers in
 * ConsultationType, and reports the outcome through the given token callbacks.
 */
package app.core

import com.seldano.videocall.api.ConsultationResponse
import com.seldano.videocall.domain.model.RequestOldVideocall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

suspend fun callCoroutine(patientId: String, doctorId: String?, appointmentId: String?, tokenActions: AuthManager.TokenActions) {

    // The request is created on the caller's context, then awaited on the IO dispatcher, where
    // onSuccess and onError also run.
    val call = AuthSessionHolder.videocallsApi.requestCall(RequestOldVideocall(patientId, doctorId, appointmentId))
    withContext(Dispatchers.IO) {
        try {
            val response = call.await()
            if (response.isSuccessful) {
                val consultationResponse: ConsultationResponse? = response.body()
                // If the body or its data is missing, both identifiers become null and onSuccess
                // is still called.
                ConsultationType.consultationId = consultationResponse?.data?.id
                ConsultationType.roomId = consultationResponse?.data?.roomId
                tokenActions.onSuccess(null, null)
            } else {
                tokenActions.onError("Error ${response.code()}: ${response.message()} ${response.raw()}")
            }
        } catch (error: HttpException) {
            tokenActions.onError(error.message())
        } catch (e: Throwable) {
            tokenActions.onError(e.message)
        }
    }
}
