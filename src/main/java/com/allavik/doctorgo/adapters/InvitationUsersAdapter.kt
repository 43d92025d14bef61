/*
 * Shows a list of invited users in a RecyclerView, one row per user with a name and phone label
 * and a delete button. setData replaces the whole list and redraws every row. The delete listener
 * must be set through setInvitationDeleteClickListener before rows are bound, because
 * onBindViewHolder hands it to each holder. Tapping a row's delete button reports that user's
 * token to the listener.
 */
package com.allavik.doctorgo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allavik.doctorgo.data.InvitedUser
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.item_invitation_user.view.*

class InvitationUsersAdapter : RecyclerView.Adapter<InvitationUsersAdapter.InvitationUsersViewHolder>() {

    var invitations: List<InvitedUser> = emptyList()
    // Declared lateinit, so binding a row before this is assigned throws.
    lateinit var clickDeleteListener: InvitationDeleteClickListener

    override fun getItemCount(): Int = invitations.size

    fun setData(newInvitations: List<InvitedUser>) {
        // Holds the caller's list by reference, and notifyDataSetChanged rebinds every visible row
        // without animating the differences.
        invitations = newInvitations
        notifyDataSetChanged()
    }

    fun setInvitationDeleteClickListener(listener: InvitationDeleteClickListener) {
        clickDeleteListener = listener
    }

    override fun onBindViewHolder(holder: InvitationUsersViewHolder, position: Int) {
        val item = invitations[position]
        holder.bind(item, clickDeleteListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationUsersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invitation_user, parent, false)
        return InvitationUsersViewHolder(view)
    }

    interface InvitationDeleteClickListener {
        fun onDelete(token: String)
    }

    class InvitationUsersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(invitedUser: InvitedUser, listener: InvitationDeleteClickListener): Unit = with(itemView) {
            // The string resource gets the first name and then the phone number, with "-" when the
            // number is null.
            tvNameValue.text = String.format(
                this.context.getString(R.string.invitation_row_user_phone_text),
                invitedUser.firstname,
                invitedUser.phone.number ?: "-"
            )

            btDeleteInvitation.setOnClickListener {
                listener.onDelete(invitedUser.token)
            }
        }
    }
}
