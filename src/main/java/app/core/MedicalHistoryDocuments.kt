/*
 * Rx consumers and list callbacks write each loaded list into its activity's adapter and set
 * hasLoaded, and the file consumers open a saved report or referral through openPdf. Reports
 * arrive on two paths, the legacy callback list and the clinical host's list, and each has its own
 * adapter on ReportsActivity. Referrals likewise reach either the activity's referrals list or its
 * listAdapter, with showEmpty as the shared fallback that swaps the loading view for the empty
 * layout.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.ReferralsActivity
import com.seldano.chat.activities.medicalhistory.ReportsActivity
import com.seldano.chat.data.webservices.entities.GetReportsResponse
import com.seldano.chat.data.webservices.entities.ReferralListResponse
import com.seldano.chat.data.webservices.entities.ReportListResponse
import com.seldano.chat.domain.entities.Report
import io.reactivex.functions.Consumer

// The reports and referrals screens: their list loaders and the opening of a downloaded file.

/** Opens a saved PDF with the viewer the device has. */
private fun openPdf(activity: Activity, uri: Any?) {
    // The file consumers are typed Any, so anything other than a Uri is ignored without a message.
    if (uri !is Uri) return
    val intent = Intent(Intent.ACTION_VIEW)
    // The MIME type comes from Android's map, falling back to MimeType.PDF's value when the map
    // has no "pdf" entry.
    intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") ?: MimeType.PDF.value)
    // This grant is what gives the viewer read access to the content Uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/** The legacy reports list. */
class ReportsCallback(private val activity: ReportsActivity) : SeldaNoClient.ReportListCallback {
    override fun onSuccess(reports: MutableList<Report>?) {
        // A null list counts as empty, and the copy gives the adapter its own ArrayList.
        activity.legacyReportsAdapter.reports = ArrayList(reports.orEmpty())
        activity.legacyReportsAdapter.notifyDataSetChanged()
        // hasLoaded becomes true only after the adapter is refreshed; an error sets it to false
        // and leaves the shown list as it was.
        activity.hasLoaded = true
    }

    override fun onError(error: Throwable) {
        activity.hasLoaded = false
    }
}

class ReportCallbackSuccessHandler(private val callback: SeldaNoClient.ReportListCallback) : Consumer<GetReportsResponse> {
    /**
     * Unwraps response.data into the mutable list the callback expects.
     */
    override fun accept(response: GetReportsResponse) = callback.onSuccess(response.data.toMutableList())
}

class ReportCallbackErrorHandler(private val callback: SeldaNoClient.ReportListCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) = callback.onError(error)
}

/** The reports list of the clinical host. */
class ReportsApiSuccessHandler(private val activity: ReportsActivity) : Consumer<List<ReportListResponse>> {
    override fun accept(reports: List<ReportListResponse>) {
        // Replaces the clinical host adapter's list with a copy of the emitted one.
        activity.reportsAdapter.reports = ArrayList(reports)
        activity.reportsAdapter.notifyDataSetChanged()
        activity.hasLoaded = true
    }
}

/** A report saved to Downloads: it opens. */
class ReportFileSuccessHandler(private val activity: ReportsActivity) : Consumer<Any> {
    override fun accept(uri: Any) = openPdf(activity, uri)
}

/** A referral saved to Downloads: it opens. */
class ReferralFileSuccessHandler(private val activity: ReferralsActivity) : Consumer<Any> {
    override fun accept(uri: Any) = openPdf(activity, uri)
}

/** The referrals of the clinical host. */
class ReferralsSuccessHandler(private val activity: ReferralsActivity) : Consumer<List<ReferralListResponse>> {
    override fun accept(referrals: List<ReferralListResponse>) {
        // Appends to the activity's referrals list, keeping any entries already there, before
        // showReferrals reads it.
        activity.referrals.addAll(referrals)
        activity.hasLoaded = true
        ReferralsActivity.showReferrals(activity)
    }
}

class ReferralsErrorHandler(private val activity: ReferralsActivity) : Consumer<Throwable> {
    /**
     * Any error shows the empty view, and the error itself is not kept.
     */
    override fun accept(error: Throwable) = showEmpty(activity)
}

private fun showEmpty(activity: ReferralsActivity) {
    // Hides the loading view and the list and shows the empty layout, whichever of them was
    // showing before.
    activity.findViewById<FrameLayout>(ViewIds.documents_activity_loading_view).visibility = View.GONE
    activity.findViewById<RelativeLayout>(ViewIds.documents_activity_empty_layout).visibility = View.VISIBLE
    activity.findViewById<RecyclerView>(ViewIds.documents_activity_recyclerview).visibility = View.GONE
}

/** The legacy referrals: the list, or the empty view when there are none or they cannot be had. */
class LegacyReferralsCallback(private val activity: ReferralsActivity) : MedicalHistoryClient.ReferralListCallback {
    override fun onSuccess(referrals: List<ReferralItem>) {
        // An empty answer looks the same as a failure.
        if (referrals.isEmpty()) {
            showEmpty(activity)
            return
        }
        activity.findViewById<FrameLayout>(ViewIds.documents_activity_loading_view).visibility = View.GONE
        activity.findViewById<RelativeLayout>(ViewIds.documents_activity_empty_layout).visibility = View.GONE
        activity.findViewById<RecyclerView>(ViewIds.documents_activity_recyclerview).visibility = View.VISIBLE
        activity.listAdapter.submitList(referrals)
        // hasLoaded is set only for a non-empty list; the empty and error paths leave it
        // unchanged.
        activity.hasLoaded = true
    }

    override fun onError(error: Throwable) = showEmpty(activity)
}

class ReferralItemCallback : DiffUtil.ItemCallback<ReferralItem>() {
    /**
     * Two rows are the same item when their ids match, and unchanged when the items are equal, so
     * an edited referral with the same id is updated in place.
     */
    override fun areItemsTheSame(oldItem: ReferralItem, newItem: ReferralItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ReferralItem, newItem: ReferralItem): Boolean = oldItem == newItem
}

/** The referrals of the clinical host: type, professional and date. */
class ReferralsAdapter : RecyclerView.Adapter<ReferralsAdapter.ReferralViewHolder>() {

    /**
     * Assigning items does not notify the adapter, so whoever sets it must also call a notify
     * method.
     */
    var items: List<ReferralListResponse> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder =
        ReferralViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.seldano_referral_item, parent, false))

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        val attributes = items[position].attributes
        val context = holder.itemView.context
        val type = context.getString(
            when (attributes.type.ordinal) {
                0 -> R.string.seldano_medical_history_referral_type_interconsultation
                1 -> R.string.seldano_medical_history_referral_type_diagnostic_procedures
                2 -> R.string.seldano_medical_history_referral_type_therapeutical_procedures
                else -> R.string.seldano_medical_history_referral_type_undefined
            }
        )
        // The same type text fills both the name view and the type value view.
        holder.itemView.findViewById<TextView>(R.id.name).text = type
        holder.itemView.findViewById<TextView>(R.id.tvTypeValue).text = type
        holder.itemView.findViewById<TextView>(R.id.tvDoctorValue).text = attributes.professionalName
        // createdAt is read with the pattern yyyy-MM-dd'T'HH:mm:ssZZ and shown as dd-MM-yyyy, day
        // first.
        holder.itemView.findViewById<TextView>(R.id.tvDateValue).text =
            attributes.createdAt.formatDate("yyyy-MM-dd'T'HH:mm:ssZZ", "dd-MM-yyyy")
    }

    class ReferralViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
