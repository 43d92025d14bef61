/*
 * Lists the user's referrals and opens one when tapped, through either a referrals-API path or a
 * legacy client path picked once in onCreate from the client API key. onCreate builds the title
 * bar, layout and RecyclerView and installs the matching adapter. onReady then shows the loading
 * view and starts the fetch, with results delivered to handler objects on the main thread. On the
 * API path showReferrals fills the adapter from the referrals list and onItemClick downloads the
 * tapped file; on the legacy path the tapped item's URL is opened directly. The useReferralsApi
 * flag, set before any adapter is touched, decides every branch.
 */
package com.seldano.chat.activities.medicalhistory

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.ChatCache
import androidx.core.content.ContextCompat
import app.core.Coroutines
import app.core.DrawableIds
import app.core.IgnoreErrorHandler
import io.reactivex.schedulers.Schedulers
import app.core.ItemClickListener
import app.core.LayoutIds
import app.core.LegacyReferralsCallback
import androidx.recyclerview.widget.DividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import app.core.RecyclerViewClickBinder
import app.core.ReferralFileSuccessHandler
import app.core.ReferralListAdapter
import app.core.ReferralsAdapter
import app.core.ReferralsErrorHandler
import app.core.ReferralsSuccessHandler
import app.core.StringIds
import app.core.ViewIds
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.data.webservices.entities.ReferralListResponse

/**
 * Shows referrals through one of two adapters, chosen in onCreate by whether the client API key
 * equals fixedIdentifier. Only the chosen lateinit adapter is ever assigned, so reading the other
 * throws UninitializedPropertyAccessException.
 */
class ReferralsActivity : BaseActivity(), ItemClickListener {

    lateinit var referralsAdapter: ReferralsAdapter
    lateinit var listAdapter: ReferralListAdapter
    var hasLoaded = false
    var useReferralsApi = false
    /**
     * A client whose API key equals this value takes the referrals-API path. Any other
     * key, or no AppDependencies instance, takes the legacy client path.
     */
    val fixedIdentifier = "CLIENT_ID_PLACEHOLDER"
    /**
     * Holds the API-path results that showReferrals hands to referralsAdapter; onReady clears it
     * before each API request.
     */
    var referrals: ArrayList<ReferralListResponse> = ArrayList()

    companion object {
        // Does nothing when AppDependencies.instance is null. The request runs on the IO scheduler
        // and its result or error is delivered on the main thread, so the handlers can touch
        // views.
        fun loadReferrals(activity: ReferralsActivity) {
            val graph = AppDependencies.instance
            if (graph != null) {
                graph.clinicalDataSource.referrals()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReferralsSuccessHandler(activity), ReferralsErrorHandler(activity))
            }
        }

        // Hides the loading view, then shows exactly one of the empty layout or the list,
        // depending on whether referrals is empty. The non-empty branch hands the whole referrals
        // list to referralsAdapter and forces a full rebind.
        fun showReferrals(activity: ReferralsActivity) {
            val loadingView = activity.findViewById<FrameLayout>(ViewIds.documents_activity_loading_view)
            loadingView.visibility = View.GONE

            val emptyLayout = activity.findViewById<RelativeLayout>(ViewIds.documents_activity_empty_layout)
            val recyclerView = activity.findViewById<RecyclerView>(ViewIds.documents_activity_recyclerview)

            if (activity.referrals.isEmpty()) {
                emptyLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                val adapter = activity.referralsAdapter
                adapter.items = activity.referrals
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val titleBar = MedicalHistoryListTitleBar(
            this,
            getString(StringIds.seldano_medical_history_referrals),
            DrawableIds.seldano_ic_medical_history_referral
        )
        titleBar.hideAddButton()
        this.titleBar = titleBar

        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(LayoutIds.seldano_activity_documents)

        val graph = AppDependencies.instance
        // With a null graph this compares null against fixedIdentifier, which is false, so the
        // flag keeps its legacy default.
        if (graph?.currentApiKey() == fixedIdentifier) {
            useReferralsApi = true
        }

        // Add list separator
        val divider = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        // The !! throws if the separator drawable cannot be loaded.
        divider.setDrawable(ContextCompat.getDrawable(this, DrawableIds.list_separator)!!)
        val recyclerView = findViewById<RecyclerView>(ViewIds.documents_activity_recyclerview)
        recyclerView.addItemDecoration(divider)

        recyclerView.setHasFixedSize(true)

        // Only the adapter matching useReferralsApi is created, and every later branch checks the
        // same flag before touching an adapter.
        if (useReferralsApi) {
            referralsAdapter = ReferralsAdapter()
            recyclerView.adapter = referralsAdapter
        } else {
            listAdapter = ReferralListAdapter()
            recyclerView.adapter = listAdapter
        }

        recyclerView.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false)

        // Passes this activity as the ItemClickListener, so its onItemClick receives the taps.
        recyclerView.addOnChildAttachStateChangeListener(RecyclerViewClickBinder(recyclerView, this))

        Coroutines.applyWindowFlags(window)
    }

    override fun onReady() {
        // Both the empty layout and the loading view are shown while the request is in flight;
        // showReferrals later hides the loading view and keeps only one of the other two.
        findViewById<RelativeLayout>(ViewIds.documents_activity_empty_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(ViewIds.documents_activity_loading_view).visibility = View.VISIBLE
        try {
            if (useReferralsApi) {
                referrals.clear()
                loadReferrals(this)
            } else {
                // Skipped when MedicalHistoryClient.instance is null; the cached setup and the
                // legacy callback are passed through.
                MedicalHistoryClient.instance?.getReferrals(ChatCache.getSetup(this), LegacyReferralsCallback(this))
            }
        } catch (exception: Exception) {
            exception.message.toString()
        }
    }

    override fun onItemClick(position: Int, view: View) {
        if (useReferralsApi) {
            // position indexes the adapter's current items, which showReferrals set from
            // referrals.
            val profileDocumentResource = referralsAdapter.items[position]
            val attrs = profileDocumentResource.attributes
            val filepath = attrs.filepath
            val filename = attrs.createdAt

            val graph = AppDependencies.instance
            if (graph != null) {
                // NO_WRAP keeps the encoded path on one line with no newline characters.
                val encodedFilepath = Base64.encodeToString(
                    filepath.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                // createdAt is parsed once for a date and once for a time; a value that cannot be
                // parsed gives null, replaced by an empty string.
                val formattedDate = Coroutines.formatDate(
                    filename, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy") ?: ""
                val formattedTime = Coroutines.formatDate(
                    filename, "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm") ?: ""

                // Slashes act as path separators in a file name, so dd/MM/yyyy becomes dd-MM-yyyy
                // and the part reads dd-MM-yyyy-HH:mm, or just "-" when both formats failed.
                val filenamePart = formattedDate.replace('/', '-') + "-" + formattedTime

                // The file is saved to Downloads, then opened.
                graph.downloadPrescriptionFile(encodedFilepath, getString(
                    StringIds.seldano_medical_history_referral_file_name, filenamePart))
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(ReferralFileSuccessHandler(this), IgnoreErrorHandler)
            }
        } else {
            // The ?. calls tolerate a null row; a null friendlyName becomes the string "null"
            // through toString().
            val legacyReferral = listAdapter.currentList[position]
            Coroutines.openFile(this, legacyReferral?.url, legacyReferral?.friendlyName.toString())
        }
    }
}
