/*
 * Binds each ProfileOptions entry to a row that shows its icon and label, and passes a tap on the
 * row, with that option, to menuActions.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allavik.doctorgo.adapters.profile.ProfileOptions
import com.yoigo.doctorgo.R

/** The profile menu's rows (icon and label); a tap goes to menuActions. */
class ProfileOptionsAdapter : RecyclerView.Adapter<ProfileOptionsAdapter.OptionHolder>() {

    /**
     * Assigning items does not notify the adapter, so callers must refresh it themselves.
     */
    var items: List<ProfileOptions> = emptyList()
    var menuActions: MenuActions? = null

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = items[position]
        holder.itemView.findViewById<ImageView>(R.id.optionIcon).setImageResource(option.icon)
        holder.itemView.findViewById<TextView>(R.id.optionLabel).setText(option.label)
        // The option is captured at each bind, so a recycled row always reports the option it now
        // shows; with no menuActions set, a tap does nothing.
        holder.itemView.setOnClickListener { menuActions?.onClickOption(option) }
    }
}
