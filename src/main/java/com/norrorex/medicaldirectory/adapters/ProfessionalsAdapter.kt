/*
 * Gives DirectoryRowsAdapter its rows straight from the public, mutable items list and fills each
 * row view with the professional's data.
 */
package com.norrorex.medicaldirectory.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.BaseNavigationActivity
import app.core.DirectoryRepository
import app.core.DirectoryRowsAdapter
import com.norrorex.medicaldirectory.domain.entities.Professional
import com.yoigo.doctorgo.R

/** The search results' rows: name, specialities (those cached) and address; a tap opens the detail. */
class ProfessionalsAdapter(context: Context) : DirectoryRowsAdapter<Professional>(context, R.layout.mediquomd_item_professional) {
    var items: MutableList<Professional> = ArrayList()

    override fun rows(): List<Professional> = items

    override fun bind(view: View, item: Professional) {
        view.findViewById<TextView>(R.id.lbl_doctor_name).text = item.name
        view.findViewById<TextView>(R.id.lbl_doctor_speciality).text =
                item.specialities.mapNotNull { DirectoryRepository.specialities.get(it)?.name }.joinToString(", ")
        view.findViewById<TextView>(R.id.doctor_address).text = item.address
        // Opens the detail for the row's id using the adapter's context.
        view.setOnClickListener { BaseNavigationActivity.openProfessional(context, item.id) }
    }
}
