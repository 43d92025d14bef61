/*
 * Handles the confirm button of a medication delete dialog: it deletes the activity's current
 * medication on an IO thread and returns to the previous screen on the main thread, whether the
 * delete succeeds or fails.
 */
package app.core

import android.content.DialogInterface
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.MedicationDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MedicationDeleteClickListener(val activity: MedicationDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val medication = activity.medication
        if (medication != null) {
            if (MedicalHistoryClient.instance != null) {
                val id = medication.id
                val signal = object : SeldaNoClient.CompletionCallback {
                    override fun onComplete() {
                        activity.onBackPressed()
                    }

                    override fun onError(error: Throwable) {
                        error.localizedMessage
                        activity.onBackPressed()
                    }
                }
                // Any null in this chain, such as no AppDependencies instance or no repository,
                // means no delete is started and the screen stays open.
                AppDependencies.instance?.medicalHistoryRepository?.deleteMedication(id)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ signal.onComplete() }, { signal.onError(it) })
            }
        } else {
            // With no medication loaded there is nothing to delete, so the screen simply closes.
            activity.finish()
        }
    }
}
