/*
 * List adapter that shows BMI history rows from its public items list, each row giving the BMI
 * with a short unit label, the height, the weight and a reformatted date. getView inflates a row
 * only when no recycled view is passed in. It caches the row's text views in a BMIViewHolder
 * stored as the view tag and styles the title labels once at inflation. Recycled rows reuse the
 * holder and only rebind their values.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Adaptador da lista de histórico do IMC. */
class BmiHistoryAdapter(val context: Context) : BaseAdapter() {

    /**
     * Callers fill this list directly and the adapter never notifies itself, so
     * notifyDataSetChanged must follow any change for the list to redraw.
     */
    val items = ArrayList<Appointment>()

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {

        val holder: BMIViewHolder
        val itemView: View

        if (view == null) {
            holder = BMIViewHolder()
            itemView = LayoutInflater.from(context)
                .inflate(LayoutIds.seldano_item_medical_history_bmi, parent, false).also { v ->
                holder.bmi = v.findViewById<View>(ViewIds.tvBMI) as TextView
                holder.height = v.findViewById<View>(ViewIds.tvHeightValue) as TextView
                holder.weight = v.findViewById<View>(ViewIds.tvWeightValue) as TextView
                holder.date = v.findViewById<View>(ViewIds.tvDateValue) as TextView
                v.tag = holder
                Coroutines.applyTitleStyle(v.findViewById<View>(ViewIds.tvHeightTitle) as TextView)
                Coroutines.applyTitleStyle(v.findViewById<View>(ViewIds.tvWeightTitle) as TextView)
                Coroutines.applyTitleStyle(v.findViewById<View>(ViewIds.tvDateTitle) as TextView)
            }
        } else {
            holder = view.tag as BMIViewHolder
            itemView = view
        }
        holder.bmi?.text = "${items[position].bmi} ${context.getString(R_string_drawer.seldano_medical_history_bmi_short)}"
        holder.height?.text = items[position].height.toString()
        holder.weight?.text = items[position].weight.toString()
        // Date strings come in the same pattern AppContext's date adapter writes and are shown as
        // day/month/year.
        holder.date?.text = Coroutines.formatDate(items[position].date, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy")
        return itemView
    }

    inner class BMIViewHolder {
        var bmi: TextView? = null
        var height: TextView? = null
        var weight: TextView? = null
        var date: TextView? = null
    }
}
