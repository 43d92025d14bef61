package app.core

import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.domain.entities.Prescription
import com.seldano.chat.domain.entities.Setup

class EventViewModel(
    medicalHistoryUseCase: MedicalHistoryUseCase,
    private val executor: AsyncExecutor,
    private val fileUploadRequest: FileUploadRequest,
    private val medicalHistoryProvider: MedicalHistoryProvider,
    private val fileDownloadUseCase: FileDownloadUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {
    val medicalHistoryState = ObservableValue<MedicalHistoryState>()
    val downloadEvent = ObservableValue<ErrorEvent<EventType>>()
    var setup: Setup? = null
    var prescription: Prescription? = null

    fun downloadPrescription() {
        // Does nothing until a successful prescription callback has set the prescription.
        prescription?.let {
            val fileName = buildFileName(it.lastModifiedDate, it.lastModifiedHour)
            val params = FileDownloadUseCase.Params(it.prescriptionUrl,
                fileName,
                MimeType.PDF)
            // Both outcomes are posted to downloadEvent, as Ok or Generic.
            fileDownloadUseCase.execute(onSuccess = { downloadEvent.postValue(ErrorEvent(EventType.Ok)) }, onError = { downloadEvent.postValue(ErrorEvent(EventType.Generic)) }, params = params)
        }
    }

    fun loadMedicalHistory() {
        // For this user id the executor result is posted as SuccessList and the method returns.
        // The prescription stays null, so downloadPrescription does nothing.
        if (AppDependencies.instance?.userId() == "USER_ID_PLACEHOLDER") {
            executor.execute(onSuccess = {
                medicalHistoryState.setValue(MedicalHistoryState.SuccessList(it))
            }, onError = {
                medicalHistoryState.setValue(MedicalHistoryState.Error(it))
            }, params = Unit)
            return
        }

        // Without a MedicalHistoryClient instance, no state is posted.
        if (MedicalHistoryClient.instance != null) {
            val callback = object : SeldaNoClient.PrescriptionCallback {
                override fun onSuccess(prescription: Prescription) {
                    this@EventViewModel.prescription = prescription
                    medicalHistoryState.setValue(MedicalHistoryState.Success(prescription))
                }

                override fun onError(throwable: Throwable) {
                    medicalHistoryState.setValue(MedicalHistoryState.Error(throwable))
                }

            }
            val medicalHistory = setup?.medicalHistory

            // A null setup, medicalHistory or options is treated the same as false and reported as
            // Permission denied.
            if (medicalHistory?.options?.hasPrescription == true) {
                val appDependencies = AppDependencies.instance
                // If AppDependencies.instance or its uploader is null, the callback never fires.
                appDependencies?.uploader?.execute(onSuccess = PrescriptionSuccessCallback(callback), onError = PrescriptionErrorCallback(callback), params = Unit)
            } else {
                callback.onError(Throwable("Permission denied"))
            }
        }
    }

    fun buildFileName(date: String, hour: String): String {
        // Slashes become dashes, so "a/b/c" with hour "h" gives "a-b-c-h".
        val tmpDate = date.replace('/', '-')
        return resourceProvider.getString(R.string.seldano_medical_history_prescriptions_file_name,
            "$tmpDate-$hour")
    }
}
