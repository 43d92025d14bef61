/*
 * Lists the allowed medical-document kinds with a title and an icon each, and declares the state
 * and observer types the documents screen uses. The adapter reads its public documents list on
 * every call, so a new list shows once the list view is refreshed. DocumentsState has only Loaded,
 * which carries that list.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.seldano.chat.activities.medicalhistory.utils.MedicalHistoryVisibilityOptions

/** The document kinds of My documents (reports, referrals, prescriptions), one row each. */
class DocumentsAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Starts empty, so the list shows nothing until a list is assigned.
     */
    @JvmField
    var documents: List<MedicalHistoryVisibilityOptions> = emptyList()

    override fun getCount(): Int = documents.size

    override fun getItem(position: Int): Any = documents[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.seldano_item_medical_history, parent, false)
        // REFERRALS and PRESCRIPTIONS get their own title and icon; every other option shows as
        // reports.
        val (title, icon) = when (documents[position]) {
            MedicalHistoryVisibilityOptions.REFERRALS ->
                R.string.seldano_medical_history_referrals to R.drawable.seldano_ic_medical_history_referral
            MedicalHistoryVisibilityOptions.PRESCRIPTIONS ->
                R.string.seldano_medical_history_prescriptions to R.drawable.seldano_ic_medical_history_prescription
            else -> R.string.seldano_medical_history_reports to R.drawable.seldano_ic_medical_history_reports
        }
        // Title and icon are set on every call, so a recycled row never keeps the previous kind's
        // text or icon.
        view.findViewById<TextView>(R.id.name).setText(title)
        view.findViewById<ImageView>(R.id.image).setImageResource(icon)
        view.findViewById<ImageView>(R.id.image).process()
        return view
    }
}

/** What My documents shows: the document kinds the setup allows. */
sealed class DocumentsState {
    class Loaded(@JvmField val documents: List<MedicalHistoryVisibilityOptions>) : DocumentsState()
}

/** A LiveData observer that Java classes implement with onChanged(Object). */
interface ChangeObserver : androidx.lifecycle.Observer<Any?>
