/*
 * Supplies a fixed five-row menu to a list widget, each row showing a string and icon chosen
 * purely by position. getView inflates a row only when no recycled view is offered, caching its
 * TextView and ImageView in a ServiceViewHolder stored as the view tag, then rebinds text and icon
 * for the requested position.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

class MedicalHistoryAdapter(val context: Context) : BaseAdapter(){

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val view: View
        val holder: ServiceViewHolder
        // A recycled convertView already carries its holder in tag, so inflation and view lookups
        // happen once per row view.
        if (convertView == null) {

            holder = ServiceViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(LayoutIds.seldano_item_medical_history, parent, false)

            view.findViewById<View>(ViewIds.item_medical_history_container)
            holder.title = view.findViewById(ViewIds.name)
            holder.image = view.findViewById(ViewIds.image)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ServiceViewHolder

        }

        // Positions 0 to 4 match getCount; e.g. position 3 binds the BMI string and icon. Any
        // other position would leave a recycled row's previous content.
        when (position) {
            0 -> {
                holder.title?.setText(R.string.seldano_medical_history_allergies)
                holder.image?.setImageResource(R.drawable.seldano_ic_medical_history_allergies)
            }
            1 -> {
                holder.title?.setText(R.string.seldano_medical_history_diseases)
                holder.image?.setImageResource(R.drawable.seldano_ic_medical_history_diseases)
            }
            2 -> {
                holder.title?.setText(R.string.seldano_medical_history_medications)
                holder.image?.setImageResource(R.drawable.seldano_ic_medical_history_medications)
            }
            3 -> {
                holder.title?.setText(R.string.seldano_medical_history_bmi)
                holder.image?.setImageResource(R.drawable.seldano_ic_medical_history_bmi)
            }
            4 -> {
                holder.title?.setText(R.string.seldano_medical_history_my_documents)
                holder.image?.setImageResource(R.drawable.seldano_ic_medical_history_documents)
            }
        }
        // Runs on every bind, new or recycled, after the icon is set.
        holder.image?.process()
        return view
    }

    /**
     * No backing data; rows are defined by position alone.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = 5

    inner class ServiceViewHolder {
        var title: TextView? = null
        var image: ImageView? = null
    }
}
