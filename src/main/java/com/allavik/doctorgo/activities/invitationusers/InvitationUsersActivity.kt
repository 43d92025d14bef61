/*
 * Shows the user's invitations and invitation code, and lets them delete invitations, copy the
 * code and share an invite link. State flows one way: the view model publishes InvitationResult
 * values through its result LiveData, renderState applies them to the views, and user actions call
 * back into the view model. The loaded InvitationUsers is cached in a field that link creation and
 * the share text depend on, so inviting does nothing until a load has succeeded. Loading and
 * deleting first check the network, and on failure an error dialog offers to retry the same
 * action.
 */
package com.allavik.doctorgo.activities.invitationusers

import app.core.BaseActivity3
import app.core.Coroutines
import app.core.InvitationResult
import app.core.InvitationUsersViewModel
import app.core.TitleBarConfig

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.allavik.doctorgo.adapters.InvitationUsersAdapter
import com.allavik.doctorgo.data.InvitationUsers
import com.yoigo.doctorgo.R

import kotlinx.android.synthetic.main.activity_invitation_users.*

class InvitationUsersActivity: BaseActivity3() {

    // Set only when an InvitationsSuccess state arrives. While it is null, createInvitationLink
    // does nothing, and the ShortLinkSuccess branch relies on it being set.
    private var invitationUsers: InvitationUsers? = null
    private var optionName: String? = null
    private var optionIcon: Int? = null

    private val viewModel = InvitationUsersViewModel()
    private var adapter = InvitationUsersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        displayCloseToast = false

        intent.extras?.let {
            optionName = it.getString("optionName")
            // getInt returns 0 when the key is absent, so whenever extras exist optionIcon ends up
            // non-null.
            optionIcon = it.getInt("optionIcon")
            val params = TitleBarConfig(
                context = this,
                title = optionName,
                titleIcon = optionIcon
            )
            setTitleBar(
                titleBarConfig = params
            )
        }

        setContentView(R.layout.activity_invitation_users)

        // Every view change goes through renderState, and the observer is tied to this activity's
        // lifecycle.
        viewModel.result.observe(this, { renderState(it) })

        // Manage list of invitations
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvInvitations.layoutManager = linearLayoutManager

        // A delete tap only opens a confirmation dialog. The network check and the actual delete
        // happen in deleteInvitation after the user accepts.
        adapter.setInvitationDeleteClickListener(object : InvitationUsersAdapter.InvitationDeleteClickListener {
            override fun onDelete(invitationCode: String) {
                showDeleteConfirmation(invitationCode)
            }
        })

        rvInvitations.adapter = adapter

        if (!Coroutines.isNetworkAvailable(this)) {
            // An empty code tells the error dialog that its retry should reload the list rather
            // than delete something.
            showErrorDialog("")
        } else {
            // Load data
            viewModel.loadInvitations()
        }

        // Listeners
        clInvite.setOnClickListener { v -> createInvitationLink(v) }
        invitation_copy_code_clipboard_container.setOnClickListener { v -> copyCodeToClipboard(v) }
    }

    private fun showDeleteConfirmation(invitationCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.invitation_dialog_delete_title))
        builder.setMessage(getString(R.string.invitation_dialog_delete_message))
        builder.setPositiveButton(getString(R.string.invitation_dialog_delete_accept), { dialog, which ->
            deleteInvitation(invitationCode)
        })
        builder.setNegativeButton(getString(R.string.invitation_cancel_button), { dialog, which ->  })
        builder.create().show()
    }

    // invitationCode chooses the retry: empty reloads the list, and non-empty deletes that code.
    // If the network is still down when the user accepts, the dialog opens itself again, so
    // retries repeat until the user cancels.
    private fun showErrorDialog(invitationCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.invitation_error_title))
        builder.setPositiveButton(getString(R.string.invitation_accept_button), { dialog, which ->
            if (!Coroutines.isNetworkAvailable(this)) {
                showErrorDialog(invitationCode)
            } else {
                if(invitationCode.isEmpty()){
                    viewModel.loadInvitations()
                }else {
                    viewModel.deleteInvitation(invitationCode)
                }
            }
        })
        builder.setNegativeButton(getString(R.string.invitation_cancel_button), { dialog, which ->  })
        builder.create().show()
    }

    fun createInvitationLink(view: View) {
        invitationUsers?.let {
            // Disabled to block repeated taps while the link is being built. It is re-enabled in
            // the failure listener below or in the ShortLinkSuccess branch.
            clInvite.isEnabled = false
            val firebaseDomain = getString(R.string.dynamic_link_host)
            val pageLinkDomain = getString(R.string.dynamic_link_page_link)
            val iosAppId = getString(R.string.ios_appstore_id)
            val customTitle = getString(R.string.promotional_link_title)
            val customDescription = getString(R.string.promotional_link_description)
            val customImage = getString(R.string.promotional_link_image)
            // Pushing Loading into the LiveData makes renderState show the spinner. The success
            // listener passes the link to viewModel.onShortLinkCreated, and sharing only happens
            // once a ShortLinkSuccess reaches renderState.
            viewModel.result.value = InvitationResult.Loading
            // Build the short dynamic link that is shared with the invitation
            Firebase.dynamicLinks.shortLinkAsync {
                domainUriPrefix = firebaseDomain
                link = Uri.parse(pageLinkDomain)
                androidParameters { }
                iosParameters(packageName) {
                    appStoreId = iosAppId
                }
                socialMetaTagParameters {
                    title = customTitle
                    description = customDescription
                    imageUrl = Uri.parse(customImage)
                }
            }.addOnSuccessListener { viewModel.onShortLinkCreated(it) }
                .addOnFailureListener {
                    // The failure path skips the view model, so it has to hide the spinner and
                    // re-enable the button itself.
                    invitationUsersLoading.visibility = View.GONE
                    clInvite.isEnabled = true
                    Toast.makeText(this@InvitationUsersActivity, getString(R.string.invitation_error_title), Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun renderState(state: InvitationResult) {
        when (state) {
            is InvitationResult.InvitationsSuccess -> {
                invitationUsersLoading.visibility = View.GONE

                // Caching the loaded data here is what enables createInvitationLink.
                invitationUsers = state.invitationUsers

                invitationUsersHowToContent.loadDataWithBaseURL(null, getString(R.string.invitation_users_how_invite_text), "text/html", "UTF-8", null);

                tvCodeValue.text = java.lang.String.format(getString(R.string.invitation_code_title), invitationUsers!!.code)

                // Invite controls are hidden once the list reaches the limit. For example, with
                // numMaxInvited 5, five invitations hide them and four show them.
                if (invitationUsers!!.invitations.size >= invitationUsers!!.numMaxInvited) {
                    invitation_hideable_items.visibility = View.GONE
                } else {
                    invitation_hideable_items.visibility = View.VISIBLE
                }

                if (invitationUsers!!.invitations.isEmpty()) {
                    tvInvitationSent.visibility = View.GONE
                } else {
                    tvInvitationSent.visibility = View.VISIBLE
                }

                adapter.setData(invitationUsers!!.invitations)
            }
            is InvitationResult.ShortLinkSuccess -> {
                invitationUsersLoading.visibility = View.GONE

                clInvite.isEnabled = true
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // The format arguments are the app name, the short link and the code, in that
                // order, and they must match the placeholders in invitation_text_share.
                sendIntent.putExtra(Intent.EXTRA_TEXT, java.lang.String.format(getString(R.string.invitation_text_share), getString(R.string.app_name), state.shortLink.toString(), invitationUsers!!.code))
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sendIntent.type = "text/plain"

                // The chooser has no title and lets the user pick any app that accepts plain text.
                startActivity(
                    Intent.createChooser(
                        sendIntent,
                        null
                    )
                )
            }
            is InvitationResult.Loading -> {
                invitationUsersLoading.visibility = View.VISIBLE
            }
            is InvitationResult.Error -> {
                invitationUsersLoading.visibility = View.GONE
                // Every Error state offers a reload on retry, even when the failed action was a
                // delete.
                showErrorDialog("")
            }
        }
    }

    private fun copyCodeToClipboard(view: View) {
        // Copy code to clipboard
        val copiedCodeText = tvCodeValue.text.toString()
        // This copies the displayed text, which is the invitation_code_title string with the code
        // filled in, not the bare code.
        copiedCodeText?.let {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            //Creating ClipData
            val clip = ClipData.newPlainText("text", copiedCodeText)
            //Adding clip to the ClipBoard
            clipboard!!.setPrimaryClip(clip)
            //Displaying a toast
            if (clipboard.hasPrimaryClip()) {
                // The toast appears only if the clipboard reports that it now holds a clip.
                Toast.makeText(this, getString(R.string.invitation_copied_to_clipboard_message), Toast.LENGTH_LONG).show()
            }
        }
    }

    // Reached from the confirmation dialog. Without network it opens the error dialog with this
    // code, so accepting that dialog retries the same delete.
    fun deleteInvitation(invitationCode: String) {
        if (!Coroutines.isNetworkAvailable(this)) {
            showErrorDialog(invitationCode)
        } else {
            viewModel.deleteInvitation(invitationCode)
        }
    }
}
