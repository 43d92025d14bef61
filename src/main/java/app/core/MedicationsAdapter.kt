/*
 * List adapter that shows each Medication as a row with its name, posology and details. A view
 * holder is stored in each row's tag, so recycled rows skip inflation and view lookups. Rows are
 * tinted with the app brand color whenever one is set.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class MedicationsAdapter(val context: Context) : BaseAdapter() {

    /**
     * getCount and getView read this list directly, so after changing it the adapter must be told
     * (notifyDataSetChanged) before the list redraws.
     */
    val medications  = ArrayList<Medication>()

    override fun getCount(): Int {
        return medications.size
    }

    override fun getItem(i: Int): Any {
        return medications[i]
    }

    override fun getItemId(i: Int): Long {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i.toLong()
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val view: View
        val serviceViewHolder: ServiceViewHolder
        if (convertView == null){
            serviceViewHolder = this.ServiceViewHolder()
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.seldano_item_medical_history_medication, viewGroup, false)
            serviceViewHolder.name = view.findViewById<View>(R.id.name) as TextView
            serviceViewHolder.tvPosologyValue = view.findViewById<View>(R.id.tvPosologyValue) as TextView
            serviceViewHolder.tvDescription = view.findViewById<View>(R.id.tvDescription) as TextView
            view.tag = serviceViewHolder

            // Styled only at inflation; a recycled row keeps the styling it already has.
            val tvPosologyTitle = view.findViewById<View>(R.id.tvPosologyTitle) as TextView
            tvPosologyTitle.styleTitle()

        }else{
            view = convertView
            serviceViewHolder = view.tag as ServiceViewHolder
        }
        // Applied on every bind, so a recycled row picks up the current brand color.
        val color = AppDependencies.instance?.brandColor
        if (color != null) {
            view.findViewById<ConstraintLayout>(R.id.clDescriptionMedication)?.setBackgroundColor(color)
            view.findViewById<ConstraintLayout>(R.id.clDescriptionMedication)?.setAlpha(0.1f)
        }

        val medication = medications[i]
        val name = medication.name
        val posology = medication.posology
        val description = medication.details

        serviceViewHolder.name?.setText(name)
        serviceViewHolder.tvPosologyValue?.setText(posology)
        serviceViewHolder.tvDescription?.setText(description)
        // An empty details string is replaced by a dash, so the description area never appears
        // blank.
        if (description.isEmpty()){
            serviceViewHolder.tvDescription?.setText("-")
        }

        return view
    }

    inner class ServiceViewHolder{
        var tvPosologyValue : TextView? = null
        var name : TextView? = null
        var tvDescription : TextView? = null
    }

}
