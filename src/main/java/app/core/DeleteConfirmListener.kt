/*
 * Handles a confirm-dialog click on the disease detail screen by deleting the shown disease
 * through the signed-in client's medical history repository. The delete runs on the IO scheduler
 * and its outcome is delivered on the main thread. Success and failure both navigate back through
 * the activity.
 */
package app.core

import android.content.DialogInterface
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.DiseaseDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class DeleteConfirmListener(@JvmField val activity: DiseaseDetailActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // With no disease loaded there is nothing to delete, so the screen is simply closed.
        if (activity.disease != null) {
            val medicalHistoryClient = MedicalHistoryClient.instance
            // Each lookup in this chain must be non-null; if any of them is null, the click does
            // nothing and the screen stays open.
            if (medicalHistoryClient != null) {
                val diseaseId = activity.disease!!.id
                // Neither callback shows a result to the user; both outcomes leave the screen the
                // same way.
                val responseObserver = object : SeldaNoClient.CompletionCallback {
                    override fun onComplete() {
                        activity.onBackPressed()
                    }

                    override fun onError(throwable: Throwable) {
                        activity.onBackPressed()
                    }
                }
                val seldaNoClient = AppDependencies.signedIn
                if (seldaNoClient != null) {
                    val medicalHistoryRepository = seldaNoClient.medicalHistoryRepository
                    if (medicalHistoryRepository != null) {
                        val deleteDisease = medicalHistoryRepository.deleteDisease(diseaseId)
                        if (deleteDisease != null) {
                            // Both subscriber arguments are built around the same callback, one
                            // for completion and one for errors.
                            deleteDisease.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CompletionAction(responseObserver), ErrorConsumer3(responseObserver))
                        }
                    }
                }
            }

        } else {
            activity.finish()
        }
    }
}
