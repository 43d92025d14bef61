/*
 * Wires the data flow of the prescriptions screen. MedicalHistoryUseCase loads the customer's
 * prescription and reshapes its date, and the two callback consumers hand the result on to
 * SeldaNoClient's PrescriptionCallback. For the PDF, PrescriptionFileMapper saves the body and
 * PrescriptionFileErrorMapper turns a 404 into PrescriptionNotFoundException. The download
 * handlers then post an ErrorEvent to the view model's downloadEvent, which an observer such as
 * DownloadObserver turns into progress and error text. A download starts only after Dexter reports
 * every requested permission granted, through PermissionsListenerWrapper and
 * ActivityPermissionBridge. The view model's medicalHistoryState and downloadEvent are the shared
 * state that carries every outcome back to the activity.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse
import com.seldano.chat.domain.entities.Prescription
import com.seldano.chat.domain.exceptions.PrescriptionException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.HttpException

// The prescriptions screen: the customer's prescription (or list of prescriptions), and their PDFs.

/** The customer's prescription: its date and time (from last_modified_at) and the URL of its PDF. */
class MedicalHistoryUseCase(schedulers: ApiConfig) : ApiRequest.Builder<Prescription, Unit>(schedulers) {
    /**
     * AppDependencies.instance must be set before build runs; the !! throws a NullPointerException
     * otherwise.
     */
    override fun build(params: Unit): Single<Prescription> =
        AppDependencies.instance!!.prescriptionDataSource.getPrescription()
            .map {
                // Date and hour both come from lastModifiedAt, read with the same input pattern
                // and printed as day/month/year and as 24-hour hour:minute.
                Prescription(
                    Coroutines.formatDate(it.lastModifiedAt, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy"),
                    Coroutines.formatDate(it.lastModifiedAt, "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm"),
                    it.url
                )
            }
            .onErrorResumeNext { error: Throwable ->
                // A customer without a prescription gets the empty text, not the error text.
                Single.error(
                    if (error is HttpException && error.code() == 404) PrescriptionException.PrescriptionNotFoundException()
                    else error
                )
            }
}

/** The app's strings, for view models that hold no context of their own. */
class ResourceProvider(private val context: Context) {
    /**
     * The varargs are spread into Context.getString, so the format placeholders of the resource
     * are filled in order.
     */
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}

/**
 * Adapts the Rx success consumer to the SDK callback: each emitted prescription goes to onSuccess
 * unchanged.
 */
class PrescriptionSuccessCallback(private val callback: SeldaNoClient.PrescriptionCallback) : Consumer<Prescription> {
    override fun accept(prescription: Prescription) = callback.onSuccess(prescription)
}

/**
 * Every throwable goes to onError as it is, including the PrescriptionNotFoundException made from
 * a 404.
 */
class PrescriptionErrorCallback(private val callback: SeldaNoClient.PrescriptionCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) = callback.onError(error)
}

/** What a finished download posts: Ok, or Generic for any failure. */
class ErrorEvent<T>(val type: T)

/** A 404 of a prescription file, as PrescriptionErrorMapper passes it on. */
class EmptyResult private constructor() {
    /**
     * The private constructor leaves this as the only instance; JvmField exposes it to Java as a
     * plain static field.
     */
    companion object {
        @JvmField
        val instance = EmptyResult()
    }
}

/** Saves a prescription file in Downloads under the given name. */
class PrescriptionFileMapper(private val dependencies: AppDependencies, private val fileName: String) :
    Function<ResponseBody, Completable> {
    /**
     * The result is whatever fileRepository.save returns. The file name is fixed when the mapper
     * is built, so each download needs its own mapper.
     */
    override fun apply(body: ResponseBody): Completable = dependencies.fileRepository.save(body, fileName, MimeType.PDF)
}

/** A missing prescription file (404) becomes PrescriptionNotFoundException; other errors pass on. */
object PrescriptionFileErrorMapper : Function<Throwable, Completable> {
    /**
     * Only an HttpException with status 404 is replaced. Any other error, including other HTTP
     * codes, reaches the subscriber unchanged.
     */
    override fun apply(error: Throwable): Completable =
        Completable.error(
            if (error is HttpException && error.code() == 404) PrescriptionException.PrescriptionNotFoundException()
            else error
        )
}

/**
 * A prescription file saved for viewing: the observer opens it. A missing file (404) arrives as
 * EmptyResult instead of a Uri, which the generic type lets through to the check below.
 */
class UploadSuccessHandler<T>(private val viewModel: EventViewModel) : Consumer<T> {
    /**
     * Any result that is not a Uri, EmptyResult or otherwise, is shown as
     * PrescriptionNotFoundException.
     */
    override fun accept(result: T) {
        // The value is set directly rather than posted, and LiveData allows that only on the main
        // thread, so accept must run there.
        viewModel.medicalHistoryState.value =
            if (result is Uri) MedicalHistoryState.SuccessFile(result)
            else MedicalHistoryState.Error(PrescriptionException.PrescriptionNotFoundException())
    }
}

class UploadErrorHandler(private val viewModel: EventViewModel) : Consumer<Throwable> {
    /**
     * Like the success handler, this sets the value directly and must therefore run on the main
     * thread.
     */
    override fun accept(error: Throwable) {
        viewModel.medicalHistoryState.value = MedicalHistoryState.Error(error)
    }
}

/** A prescription file saved in Downloads. */
class DownloadSuccessHandler(private val viewModel: EventViewModel) : () -> Unit {
    /**
     * postValue may be called from any thread, so the save can complete on a background scheduler.
     */
    override fun invoke() = viewModel.downloadEvent.postValue(ErrorEvent(EventType.Ok))
}

class DownloadErrorHandler(private val viewModel: EventViewModel) : (Throwable) -> Unit {
    /**
     * The throwable itself is dropped; the screen only learns that the download failed.
     */
    override fun invoke(error: Throwable) = viewModel.downloadEvent.postValue(ErrorEvent(EventType.Generic))
}

/** The end of a download: the progress goes, and a failure shows the error text. */
class DownloadObserver(private val activity: MedicalPrescriptionActivity) : Observer<ErrorEvent<EventType>> {
    /**
     * The progress bar hides for every event, Ok, Generic or null. Only Generic shows the error
     * text, and Ok leaves that text as it was. A view that is missing from the layout is skipped.
     */
    override fun onChanged(event: ErrorEvent<EventType>?) {
        activity.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        if (event?.type == EventType.Generic) {
            activity.findViewById<TextView>(ViewIds.prescriptionErrorMessage)?.let {
                it.text = activity.getString(R.string.seldano_medical_history_prescription_error)
                it.visibility = View.VISIBLE
            }
        }
    }
}

/** A tap on the prescription: its PDF opens from its URL. */
class PrescriptionClickListener(
    private val activity: MedicalPrescriptionActivity,
    private val prescription: Prescription
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The name is built from the prescription's date and hour, each falling back to the empty
        // string when null, so the opened file is named after its last modification.
        val name = activity.viewModel.buildFileName(prescription.lastModifiedDate.orEmpty(), prescription.lastModifiedHour.orEmpty())
        Coroutines.openFile(activity, prescription.prescriptionUrl, name)
    }
}

/** Pull to refresh: the prescription (or list) loads again. */
open class PrescriptionRefreshListener(private val activity: MedicalPrescriptionActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Only starts the reload through the view model; this listener does not stop the refresh
     * spinner.
     */
    override fun onRefresh() = activity.viewModel.loadMedicalHistory()
}

/**
 * Behaves exactly like its parent; a separate type for the refresh of the list screen.
 */
class PrescriptionListRefreshListener(activity: MedicalPrescriptionActivity) : PrescriptionRefreshListener(activity)

/** The download button in the SDK's base colour. */
object ButtonSetup {
    @JvmStatic
    fun prepare(button: FloatingActionButton?) {
        // A null button is ignored, so callers can pass a view their layout may lack.
        button ?: return
        // The tint always comes from the colour resource, not from AppDependencies.baseColor as in
        // MedicalHistoryTitleBar.
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.seldano_base_color))
    }
}

/** Storage granted: the prescription downloads. */
class ActivityPermissionBridge(private val activity: MedicalPrescriptionActivity) {
    /**
     * Runs only from PermissionsListenerWrapper, once every requested permission has been granted.
     */
    fun onPermissionsGranted() = activity.viewModel.downloadPrescription()
}

/** Dexter's answer to the storage request: all granted downloads, a denial stays (with its snackbar). */
class PermissionsListenerWrapper(private val bridge: ActivityPermissionBridge) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // A partial grant does nothing: there is no download and no further prompt from this
        // listener.
        if (report.areAllPermissionsGranted()) bridge.onPermissionsGranted()
    }

    override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>, token: PermissionToken) {
        // The request goes straight on to the system dialog, with no rationale shown to the user
        // first.
        token.continuePermissionRequest()
    }
}

/** The prescriptions list: date of each one, a tap opens it, the icon saves it to Downloads. */
class PrescriptionAdapter : RecyclerView.Adapter<PrescriptionAdapter.PrescriptionViewHolder>() {

    /**
     * Implemented by the screen to save one prescription when its download icon is tapped.
     */
    interface OnPrescriptionClickListener {
        fun downloadPrescription(response: PrescriptionListResponse)
    }

    /**
     * A plain field with no setter logic: assigning a new list does not notify the adapter, so the
     * caller must do that after assigning.
     */
    @JvmField
    var prescriptions: List<PrescriptionListResponse> = emptyList()
    /**
     * While this is null, taps on the download icon do nothing.
     */
    var listener: OnPrescriptionClickListener? = null

    override fun getItemCount(): Int = prescriptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrescriptionViewHolder =
        PrescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.seldano_item_prescription, parent, false))

    override fun onBindViewHolder(holder: PrescriptionViewHolder, position: Int) {
        val prescription = prescriptions[position]
        // updatedAt is used when present and createdAt otherwise. Both are read with the same
        // input pattern and shown as the date and time in one string.
        val date = Coroutines.formatDate(prescription.attributes.updatedAt ?: prescription.attributes.createdAt,
            "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy HH:mm")
        holder.itemView.findViewById<TextView>(R.id.tvPrescriptionDate).text = date
        // A new listener is set on every bind, so a recycled holder always acts on the
        // prescription now at its position.
        holder.itemView.findViewById<ImageView>(R.id.ivDownloadPrescription).setOnClickListener {
            listener?.downloadPrescription(prescription)
        }
    }

    /**
     * Keeps no view references, which is why onBindViewHolder looks its views up on every bind.
     */
    class PrescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
