/*
 * Builds list rows for report entries, each showing the professional's name, photo, date and time.
 * A row is inflated once and its views are cached in a ReportViewHolder kept in the view's tag, so
 * recycled rows skip the findViewById lookups. Item ids are plain positions. Callers replace the
 * data by assigning the public reports list.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.seldano.chat.data.webservices.entities.ReportListResponse

class ReportsAdapter2(private val context: Context) : BaseAdapter() {

    var reports: ArrayList<ReportListResponse> = ArrayList()

    override fun getCount(): Int = reports.size

    override fun getItem(position: Int): Any = reports[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View? = convertView
        val viewHolder: ReportViewHolder

        if (convertView == null) {
            viewHolder = ReportViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(LayoutIds.seldano_item_medical_history_report, parent, false)
            viewHolder.tvDate = view?.findViewById(ViewIds.tvDate)
            viewHolder.doctorPhoto = view?.findViewById(ViewIds.doctor_photo)
            viewHolder.tvProfessional = view?.findViewById(ViewIds.tvProfessional)
            viewHolder.tvTime = view?.findViewById(ViewIds.tvTime)

            view?.tag = viewHolder
        } else {
            // The tag is cast without a check, so every recycled view must have been created by
            // this method.
            viewHolder = convertView.tag as ReportViewHolder
        }

        // Takes the first, second and fifth components of the attributes and ignores the third and
        // fourth.
        val (professional, photo, _, _, rawDate) = reports[position].attributes

        // An empty photo string hides the image with INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (photo.isNotEmpty()) {
            viewHolder.doctorPhoto?.let {
                it.loadImage(photo, 3F, -1)
                it.visibility = View.VISIBLE
            } ?: run {
                viewHolder.doctorPhoto?.visibility = View.INVISIBLE
            }
        } else {
            viewHolder.doctorPhoto?.visibility = View.INVISIBLE
        }

        // Both texts parse the same zoned timestamp: one keeps day/month/year and the other
        // 24-hour hours and minutes.
        val date = formatDate(rawDate, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy")
        val hours = formatDate(rawDate, "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm")
        viewHolder.tvTime?.text = hours
        viewHolder.tvDate?.text = date
        viewHolder.tvProfessional?.text = professional
        return view
    }

    inner class ReportViewHolder {
        var tvProfessional: TextView? = null
        var tvDate: TextView? = null
        var doctorPhoto: ImageView? = null
        var tvTime: TextView? = null
    }
}
