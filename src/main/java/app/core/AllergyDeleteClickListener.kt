/*
 * Dialog click handler that deletes the allergy shown by an AllergyDetailActivity. It reads the
 * activity's allergy and asks the medical history repository to delete it by id on the io
 * scheduler. It then goes back on the main thread whether the deletion succeeds or fails, and
 * finishes the activity at once when no allergy is held.
 */
package app.core

import android.content.DialogInterface
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.AllergyDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Responsável por eliminar uma alergia.
 */
class AllergyDeleteClickListener(val detailActivity: AllergyDetailActivity) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val allergy = detailActivity.allergy
        if (allergy != null) {
            // When no MedicalHistoryClient instance exists, nothing happens and the screen stays
            // open.
            if (MedicalHistoryClient.getInstance() != null) {
                val id = allergy.id

                val callback = object : SeldaNoClient.CompletionCallback {

                    override fun onComplete() {
                        detailActivity.onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        detailActivity.onBackPressed()
                    }
                }

                // The safe calls mean a missing AppDependencies or repository skips the deletion
                // without going back.
                AppDependencies.getInstance()?.medicalHistoryRepository?.deleteAllergy(id)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                                CompleteAction(callback), ErrorConsumer(callback)
                        )
            }
        } else {
            detailActivity.finish()
        }
    }

}
