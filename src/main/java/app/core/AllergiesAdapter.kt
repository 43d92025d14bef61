/*
 * Shows a list of Allergy records in an AdapterView, one row per entry. getCount, getItem and
 * getItemId all read the public allergies list directly, so the row positions follow that list's
 * current contents. getView inflates a row the first time, keeps its three text views in an
 * AllergyViewHolder stored as the row's tag, and reuses them when a row is recycled. Each row
 * shows the name, a severity label and color picked from a severity of 0 to 5, and the details
 * text.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class AllergiesAdapter (private val context: Context) : BaseAdapter(){

    /**
     * Read on every adapter call; getItem and getView index it without a range check, so a
     * position at or past its size throws.
     */
    var allergies: ArrayList<Allergy> = ArrayList()

    override fun getCount(): Int {
        return allergies.size
    }

    override fun getItem(position: Int): Any {
        return allergies[position]
    }

    /**
     * The id is just the position, so the same allergy gets a different id once the list order
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var convert = convertView
        val allergyViewHolder : AllergyViewHolder
        // A recycled row already carries its holder in the tag; the cast below expects any
        // convertView to have been built by this adapter.
        if (convertView == null) {
            allergyViewHolder = AllergyViewHolder()
            convert = LayoutInflater.from(context).inflate(R.layout.seldano_item_medical_history_allergy, parent, false)
            allergyViewHolder.name = convert.findViewById(R.id.name)
            allergyViewHolder.gravityValue = convert.findViewById(R.id.tvGravityValue)
            allergyViewHolder.description = convert.findViewById(R.id.tvDescription)
            convert.tag = allergyViewHolder
        }
        else{
            allergyViewHolder = convert!!.tag as AllergyViewHolder
        }

        val allergy = allergies[position]

        val allergyName: String = allergy.name
        // The severity picks the branch below. For example, 3 selects the severity3 string and
        // color; values outside 0 to 5 match no branch and leave the label as it was.
        val allergyGravity: Int = allergy.severity.toInt()
        val allergyDescription: String? = allergy.details

        // Unlike the three holder fields, this title view is looked up again on every bind.
        convert?.findViewById<TextView>(R.id.tvGravityTitle)?.applyStyle()
        // The brand color is applied only when AppDependencies.instance and its brandColor are both non-null. The
        // 0.1 alpha fades the whole block, children included.
        AppDependencies.instance?.brandColor?.let { mainColor ->
            convert?.findViewById<ConstraintLayout>(R.id.clDescriptionAllergy)?.setBackgroundColor(mainColor)
            convert?.findViewById<ConstraintLayout>(R.id.clDescriptionAllergy)?.alpha = 0.1f
        }


        allergyViewHolder.name?.text = allergyName

        when (allergyGravity) {
            0 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity0)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_light_gray))
            }
            1 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity1)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_severity1))

            }
            2 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity2)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_severity2))
            }
            3 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity3)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_severity3))
            }
            4 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity4)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_severity4))
            }
            5 -> {
                allergyViewHolder.gravityValue?.text = context.getString(R.string.seldano_medical_history_allergies_severity5)
                allergyViewHolder.gravityValue?.setTextColor(context.resources.getColor(R.color.seldano_severity5))
            }
        }

        // A null details value leaves the text empty, while an empty string shows "-": "" becomes
        // "-", and null shows nothing.
        allergyViewHolder.description?.text = allergyDescription
        if (allergyDescription != null && allergyDescription.isEmpty()) {
            allergyViewHolder.description?.text = "-"
        }

        // Not null at this point: it is either the recycled view or the one inflated above.
        return convert!!
    }



    /**
     * Holds nullable references filled in once at inflation, so later binds skip findViewById for
     * these three views.
     */
    inner class AllergyViewHolder
            (var name: TextView? = null,
             var gravityValue: TextView? = null,
             var description: TextView? = null)
}
