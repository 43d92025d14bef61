package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of MedicalServicesAdapter (name and icon). */
class MedicalServiceViewHolder(view: View) : RecyclerView.ViewHolder(view)
