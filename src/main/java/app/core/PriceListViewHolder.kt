package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of PriceListAdapter (service, previous price, price). */
class PriceListViewHolder(view: View) : RecyclerView.ViewHolder(view)
