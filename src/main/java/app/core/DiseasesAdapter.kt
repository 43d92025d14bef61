/*
 * Adapts the public diseases list to a list view. It refills every text field of each row, so
 * recycled views keep no stale text. API dates are reformatted for display, and the description
 * block takes the brand color when one is configured.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The diseases list: name, diagnosis and resolution dates (dd/MM/yyyy) and details ("-" when empty). */
class DiseasesAdapter(private val context: Context) : BaseAdapter() {

    val diseases = ArrayList<Disease>()

    override fun getCount(): Int = diseases.size

    override fun getItem(position: Int): Any = diseases[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.seldano_item_medical_history_disease, parent, false)
        val disease = diseases[position]
        view.findViewById<TextView>(R.id.name).text = disease.name
        view.findViewById<TextView>(R.id.tvDiagnosisDateValue).text = showDate(disease.diagnosisDate)
        view.findViewById<TextView>(R.id.tvResolutionDateValue).text = showDate(disease.resolutionDate)
        view.findViewById<TextView>(R.id.tvDescription).text = disease.details?.ifEmpty { "-" } ?: "-"
        AppDependencies.instance?.brandColor?.let { color ->
            view.findViewById<ConstraintLayout>(R.id.clDescriptionDisease).setBackgroundColor(color)
            // Alpha applies to the whole block, children included, so the description text is also
            // drawn at a tenth of its opacity.
            view.findViewById<ConstraintLayout>(R.id.clDescriptionDisease).alpha = 0.1f
        }
        return view
    }

    /**
     * Null and "" show "-". When formatDate returns null, the stored string is shown unchanged.
     */
    private fun showDate(date: String?): String =
        if (date.isNullOrEmpty()) "-" else Coroutines.formatDate(date, "yyyy-MM-dd", "dd/MM/yyyy") ?: date
}
