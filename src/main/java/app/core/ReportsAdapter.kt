/*
 * Supplies one row per Report in reports to an AdapterView. getView inflates the row layout only
 * when no recycled view is given, caching the four child views in a ServiceViewHolder kept as the
 * view's tag, so reused rows skip the lookups. Each row then shows the maker's photo and name plus
 * a date and a time taken from the report's start timestamp.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.seldano.chat.domain.entities.Report

class ReportsAdapter(@JvmField val context: Context) : BaseAdapter() {

    /**
     * getCount and getView index straight into this list, so positions must stay in range of it.
     */
    @JvmField var reports: ArrayList<Report> = ArrayList()

    override fun getCount(): Int = reports.size

    override fun getItem(position: Int): Any = reports[position]

    /**
     * Ids are plain positions, so an item's id changes when the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    inner class ServiceViewHolder {
        @JvmField var doctorPhoto: ImageView? = null
        @JvmField var tvProfessional: TextView? = null
        @JvmField var tvDate: TextView? = null
        @JvmField var tvTime: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var cv = convertView
        val holder: ServiceViewHolder
        if (cv == null) {
            holder = ServiceViewHolder()
            cv = LayoutInflater.from(context)
                .inflate(LayoutIds3.seldano_item_medical_history_report, parent, false)
            holder.tvDate = cv!!.findViewById(ViewIds5.tvDate)
            holder.doctorPhoto = cv.findViewById(ViewIds5.doctor_photo)
            holder.tvProfessional = cv.findViewById(ViewIds5.tvProfessional)
            holder.tvTime = cv.findViewById(ViewIds5.tvTime)
            cv.tag = holder
        } else {
            // A recycled view must carry the holder set in the branch above, or this cast throws.
            holder = cv.tag as ServiceViewHolder
        }

        val report = reports[position]
        // Maker and start time are read positionally through componentN, so they depend on the
        // order of Report's components.
        val maker = report.component3()
        val startedAt = report.component4()

        val avatar = maker.avatar
        // Rows are recycled, so every branch sets visibility to clear a photo left from an earlier
        // row.
        if (!avatar.isNullOrEmpty()) {
            if (holder.doctorPhoto != null) {
                holder.doctorPhoto?.let { AppUtils.loadImage(it, maker.avatar, 3.0f, -1) }
                holder.doctorPhoto?.visibility = View.VISIBLE
            } else {
                holder.doctorPhoto?.visibility = View.INVISIBLE
            }
        } else {
            holder.doctorPhoto?.visibility = View.INVISIBLE
        }

        // The same timestamp is parsed twice with one input pattern, once to day/month/year and
        // once to 24-hour time.
        val formattedDate = AppUtils.formatDate(startedAt, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy")
        val time = AppUtils.formatDate(startedAt, "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm")
        holder.tvTime?.text = time
        holder.tvDate?.text = formattedDate
        holder.tvProfessional?.text = maker.name

        return cv
    }
}
