/*
 * List callbacks copy loaded records into their activity's adapter and set its loaded flag, and
 * the Rx consumers unwrap a list into those callbacks. The click listeners send delete and cancel
 * to the detail activities' static confirmation dialogs, while a cancel on an empty form just
 * closes the screen. DeleteConfirmationListener runs the BMI delete through the medical history
 * repository and goes back whatever the outcome.
 */
package app.core

import android.content.DialogInterface
import android.view.View
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.AllergiesActivity
import com.seldano.chat.activities.medicalhistory.AllergyDetailActivity
import com.seldano.chat.activities.medicalhistory.BMIActivity
import com.seldano.chat.activities.medicalhistory.BMIDetailActivity
import com.seldano.chat.activities.medicalhistory.DiseaseDetailActivity
import com.seldano.chat.activities.medicalhistory.DiseasesActivity
import com.seldano.chat.activities.medicalhistory.MedicationDetailActivity
import com.seldano.chat.activities.medicalhistory.MedicationsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

// The list screens' loaders and the detail screens' delete and cancel buttons.

/** A click on a RecyclerView row, with the row's adapter position. */
interface ItemClickListener {
    fun onItemClick(position: Int, view: View)
}

/** The allergies list: the loaded list replaces the shown one. */
class AllergyLoadCallbacks(private val activity: AllergiesActivity) : SeldaNoClient.AllergyListCallback {
    override fun onSuccess(allergies: MutableList<Allergy>?) {
        // A null list shows as empty, and the adapter gets a fresh ArrayList rather than the
        // callback's own list.
        activity.adapter.allergies = ArrayList(allergies.orEmpty())
        activity.adapter.notifyDataSetChanged()
        activity.isLoaded = true
    }

    override fun onError(error: Throwable) {
        // A failed load keeps whatever the adapter already shows and only marks the screen as not
        // loaded.
        activity.isLoaded = false
    }
}

/** The diseases list. */
class DiseasesHandler(private val activity: DiseasesActivity) : SeldaNoClient.DiseaseListCallback {
    override fun onSuccess(diseases: MutableList<Disease>?) {
        // The list is cleared and refilled in place, so the adapter keeps the same list object.
        activity.adapter.diseases.clear()
        activity.adapter.diseases.addAll(diseases.orEmpty())
        activity.adapter.notifyDataSetChanged()
        activity.initialized = true
    }

    override fun onError(error: Throwable) {
        activity.initialized = false
    }
}

/**
 * Copies the Rx list into a MutableList to match the callback's signature.
 */
class DiseasesConsumer(private val callback: SeldaNoClient.DiseaseListCallback) : Consumer<List<Disease>> {
    override fun accept(diseases: List<Disease>) = callback.onSuccess(diseases.toMutableList())
}

/** The medications list. */
class MedicationsListCallback(private val activity: MedicationsActivity) : SeldaNoClient.MedicationListCallback {
    override fun onSuccess(medications: MutableList<Medication>?) {
        activity.adapter.medications.clear()
        activity.adapter.medications.addAll(medications.orEmpty())
        activity.adapter.notifyDataSetChanged()
        activity.isLoaded = true
    }

    override fun onError(error: Throwable) {
        activity.isLoaded = false
    }
}

/** The BMI list. */
class BmiListCallbacks(private val activity: BMIActivity) : SeldaNoClient.AppointmentListCallback {
    override fun onSuccess(appointments: MutableList<Appointment>?) {
        // BMI entries arrive as Appointment records, and the adapter's items list is refilled in
        // place.
        activity.bmiAdapter.items.clear()
        activity.bmiAdapter.items.addAll(appointments.orEmpty())
        activity.bmiAdapter.notifyDataSetChanged()
        // isLoading becomes false on both outcomes, so the loading state ends even when the load
        // fails, and the old items stay on error.
        activity.isLoading = false
    }

    override fun onError(error: Throwable) {
        activity.isLoading = false
    }
}

/**
 * Passes the Rx success to AppointmentListCallback as a mutable copy.
 */
class BmiListSuccessConsumer(private val callback: SeldaNoClient.AppointmentListCallback) : Consumer<List<Appointment>> {
    override fun accept(appointments: List<Appointment>) = callback.onSuccess(appointments.toMutableList())
}

class BmiListErrorConsumer(private val callback: SeldaNoClient.AppointmentListCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) = callback.onError(error)
}

/** Delete on a loaded allergy or BMI entry: asks first. */
class DeleteButtonClickListener private constructor(private val confirm: () -> Unit) : View.OnClickListener {
    /**
     * Each public constructor captures which activity's static dialog to show, and the private
     * constructor stores that choice as a lambda.
     */
    constructor(activity: AllergyDetailActivity) : this({ AllergyDetailActivity.showDeleteConfirmation(activity) })
    constructor(activity: BMIDetailActivity) : this({ BMIDetailActivity.showDeleteConfirmation(activity) })

    override fun onClick(view: View?) = confirm()
}

/** Cancel on a new allergy: an empty form closes, anything typed asks first. */
class CancelButtonClickListener(private val activity: AllergyDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An untouched form closes at once; anything typed opens the same confirmation as a
        // delete, so typed input is never dropped without asking.
        if (AllergyDetailActivity.isFormEmpty(activity)) activity.finish()
        else AllergyDetailActivity.showDeleteConfirmation(activity)
    }
}

/** Delete on a loaded disease: asks first. */
class DeleteClickListener(private val activity: DiseaseDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) = DiseaseDetailActivity.showDeleteConfirmation(activity)
}

/** Cancel on a new disease. */
class CancelClickListener(private val activity: DiseaseDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Same rule as the allergy cancel, checked with areAllFieldsEmpty.
        if (DiseaseDetailActivity.areAllFieldsEmpty(activity)) activity.finish()
        else DiseaseDetailActivity.showDeleteConfirmation(activity)
    }
}

/** Delete on a loaded medication: asks first. */
class MedicationDetailDeleteClickListener(private val activity: MedicationDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) = MedicationDetailActivity.showDeleteDialog(activity)
}

/** Cancel on a new medication. */
class MedicationDetailCancelClickListener(private val activity: MedicationDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Same rule again, checked with areFieldsEmpty and confirmed with showDeleteDialog.
        if (MedicationDetailActivity.areFieldsEmpty(activity)) activity.finish()
        else MedicationDetailActivity.showDeleteDialog(activity)
    }
}

/**
 * The confirmed delete of a BMI entry: whatever the outcome the screen goes back; with no entry
 * loaded it only finishes.
 */
class DeleteConfirmationListener(private val activity: BMIDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val bmi = activity.bmi
        // With no loaded entry there is nothing to delete, so the screen just closes.
        if (bmi == null) {
            activity.finish()
            return
        }
        // Without a MedicalHistoryClient instance the dialog closes, nothing else happens and the
        // screen stays open.
        if (MedicalHistoryClient.instance == null) return
        // Success and failure both go back, so the user leaves the detail screen either way and no
        // error is shown.
        val callback = object : SeldaNoClient.CompletionCallback {
            override fun onComplete() {
                activity.onBackPressed()
            }

            override fun onError(error: Throwable) {
                activity.onBackPressed()
            }
        }
        // If AppDependencies.instance or its repository is null, the delete is skipped without a
        // message. Otherwise the delete runs on the IO scheduler and the callback on the main
        // thread, where onBackPressed must run.
        AppDependencies.instance?.medicalHistoryRepository?.deleteAppointment(bmi.id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CompleteAction(callback), CompletionErrorConsumer(callback))
    }
}
