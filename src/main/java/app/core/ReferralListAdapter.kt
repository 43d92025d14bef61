/*
 * ListAdapter that shows referral records, using ReferralItemCallback to diff list updates. Each
 * row inflates seldano_referral_item. Binding fills in the professional's name, a localized type
 * label, the friendly name and the creation date, then applies the accessibility helper to the
 * three title views.
 */
package app.core

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ReferralListAdapter : ListAdapter<ReferralItem, ReferralListAdapter.ReferralViewHolder>(ReferralItemCallback()) {

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        val referralItem = getItem(position)
        val context = holder.itemView.context

        with(holder.itemView) {

            // Each field is looked up with a safe call, so a layout without that view just skips
            // the field.
            findViewById<TextView>(R.id.tvDoctorValue)?.let {
                // A null professional or name sets null text.
                it.text = referralItem.referralProfessional?.name
            }

            findViewById<TextView>(R.id.tvTypeValue)?.let {
                // Chosen by the declaration position of the ReferralType constant
                it.text = when (referralItem.type?.ordinal) {
                    // Ordinal 0 maps to interconsultation, 1 to diagnostic procedures and 2 to
                    // therapeutic procedures. A null type or any later constant falls through to
                    // the undefined label.
                    0 -> context.getString(R.string.seldano_medical_history_referral_type_interconsultation)
                    1 -> context.getString(R.string.seldano_medical_history_referral_type_diagnostic_procedures)
                    2 -> context.getString(R.string.seldano_medical_history_referral_type_therapeutical_procedures)
                    else -> context.getString(R.string.seldano_medical_history_referral_type_undefined)
                }
            }

            findViewById<TextView>(R.id.name)?.let {
                // A missing friendly name shows as an empty string, so the old text from a
                // recycled row is cleared.
                it.text = referralItem.friendlyName ?: ""
            }

            findViewById<TextView>(R.id.tvDateValue)?.let {
                referralItem.createdAt.getFormatDateFrom("dd-MM-yyyy")
                // Converts createdAt from a timestamp pattern with a time zone offset into
                // day-month-year for display.
                it.text = referralItem.createdAt.formatDate("yyyy-MM-dd'T'HH:mm:ssZZ", "dd-MM-yyyy")
            }

            //For Accessibility
            (findViewById<TextView>(R.id.tvDoctorTitle)).usingAccessibility()
            (findViewById<TextView>(R.id.tvTypeTitle)).usingAccessibility()
            (findViewById<TextView>(R.id.tvDateTitle)).usingAccessibility()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        return ReferralViewHolder(parent)
    }

    /**
     * Inflated with attachToRoot set to false because RecyclerView attaches item views itself.
     */
    inner class ReferralViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.seldano_referral_item, parent, false)
    )
}
