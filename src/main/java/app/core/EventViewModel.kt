/*
 * Holds medical history results and prescription download outcomes as LiveData for a screen to
 * observe. loadMedicalHistory picks one of three paths: a fixed user id goes through the generic
 * executor and yields a list; otherwise, when a MedicalHistoryClient exists, the prescription use
 * case runs or an error is reported, depending on setup. A successful prescription load stores the
 * prescription, which downloadPrescription needs, so setup has to be assigned before loading and a
 * download does nothing until a prescription has arrived.
 */
package app.core

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.domain.entities.Prescription
import com.seldano.chat.domain.entities.Setup

class EventViewModel(
    private val medicalHistoryUseCase: MedicalHistoryUseCase,
    private val executor: AsyncExecutor,
    val fileUploadRequest: FileUploadRequest,
    val medicalHistoryProvider: MedicalHistoryProvider,
    private val fileDownloadUseCase: FileDownloadUseCase,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    val medicalHistoryState = MutableLiveData<MedicalHistoryState>()
    val downloadEvent = MutableLiveData<ErrorEvent<EventType>>()
    var setup: Setup? = null
    var prescription: Prescription? = null

    fun downloadPrescription() {
        prescription?.let {
            val fileName = buildFileName(it.lastModifiedDate.orEmpty(), it.lastModifiedHour.orEmpty())
            val params = FileDownloadUseCase.Params(it.prescriptionUrl.orEmpty(),
                fileName,
                MimeType.PDF)
            // postValue lets the download callbacks arrive off the main thread; each outcome is
            // wrapped in a new ErrorEvent.
            fileDownloadUseCase.execute(onComplete = { downloadEvent.postValue(ErrorEvent(EventType.Ok)) }, onError = { downloadEvent.postValue(ErrorEvent(EventType.Generic)) }, params = params)
        }
    }

    fun loadMedicalHistory() {
        // For this exact user id the list path is taken and the prescription flow below is skipped
        // entirely.
        if (AppDependencies.instance?.userId() == "USER_ID_PLACEHOLDER") {
            // The state is set with setValue, so these callbacks must be delivered on the main
            // thread.
            executor.execute(onSuccess = {
                medicalHistoryState.setValue(MedicalHistoryState.SuccessList(it))
            }, onError = {
                medicalHistoryState.setValue(MedicalHistoryState.Error(it))
            }, params = Unit)
            return
        }

        // Without a client instance nothing is emitted and medicalHistoryState keeps its previous
        // value.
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

            // Comparing with true treats a null setup, medical history or options as no
            // permission, which ends in the error branch.
            if (medicalHistory?.options?.hasPrescription == true) {
                val appDependencies = AppDependencies.instance
                // If AppDependencies.instance is null, the callback never fires.
                if (appDependencies != null) medicalHistoryUseCase.execute(onSuccess = PrescriptionSuccessCallback(callback), onError = PrescriptionErrorCallback(callback), params = Unit)
            } else {
                callback.onError(Throwable("Permission denied"))
            }
        }
    }

    /**
     * For date "1/2/3" and hour "4", the slashes become dashes and "1-2-3-4" is passed into the
     * file-name string resource.
     */
    fun buildFileName(date: String, hour: String): String {
        val tmpDate = date.replace('/', '-')
        return resourceProvider.getString(R.string.seldano_medical_history_prescriptions_file_name,
            "$tmpDate-$hour")
    }

    /** Builds the view model from the SDK's use cases (AppDependencies must exist). */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dependencies = AppDependencies.instance!!
            // The cast is unchecked because an EventViewModel is returned whatever modelClass is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return EventViewModel(
                MedicalHistoryUseCase(dependencies.asyncExecutor.schedulersFacade),
                dependencies.asyncExecutor,
                dependencies.fileUploadRequest,
                dependencies.medicalHistoryProvider,
                dependencies.fileDownloadUseCase,
                ResourceProvider(context)
            ) as T
        }
    }
}
