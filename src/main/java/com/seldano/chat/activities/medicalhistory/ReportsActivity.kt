/*
 * Lists medical reports in a ListView, choosing in onCreate between an API adapter and a legacy
 * adapter by comparing the client API key with fixedIdentifier, then loading along the matching
 * path in onReady. The legacy path queries the medical history repository only when the cached
 * setup grants medical reports; otherwise it reports an error straight to ReportsCallback. The API
 * path fetches from the clinical data source and drops errors. Both fetches run on the IO
 * scheduler and deliver on the main thread, and row taps go to ReportItemClickListener, which
 * reads whichever adapter was assigned here.
 */
package com.seldano.chat.activities.medicalhistory

import android.os.Bundle
import android.widget.ListView
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.ChatCache
import app.core.Coroutines
import app.core.DrawableIds
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import app.core.ReportCallbackErrorHandler
import app.core.ReportCallbackSuccessHandler
import app.core.ReportsAdapter
import app.core.ReportsAdapter2
import app.core.IgnoreErrorHandler
import app.core.ReportsApiSuccessHandler
import app.core.ReportsCallback
import app.core.StringIds
import app.core.ViewIds
import com.seldano.chat.MedicalHistoryClient

class ReportsActivity : BaseActivity() {

    /**
     * Only one of these two is assigned in onCreate, and reading the other throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportsAdapter: ReportsAdapter2
    lateinit var legacyReportsAdapter: ReportsAdapter
    var useReportsApi = false
    var hasLoaded = false
    /**
     * An API key equal to this selects the reports-API path; any other key, or no AppDependencies
     * instance, selects the legacy path.
     */
    val fixedIdentifier = "CLIENT_ID_PLACEHOLDER"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val titleBar = MedicalHistoryListTitleBar(
            this,
            getString(StringIds.seldano_medical_history_reports),
            DrawableIds.seldano_ic_medical_history_reports
        )
        titleBar.hideAddButton()
        this.titleBar = titleBar

        setContentView(LayoutIds.seldano_activity_reports)

        val graph = AppDependencies.instance
        if (graph?.currentApiKey() == fixedIdentifier) {
            useReportsApi = true
            reportsAdapter = ReportsAdapter2(this)
            // The ?. skips the assignment silently if the layout has no view with this id.
            findViewById<ListView>(ViewIds.listview)?.adapter = reportsAdapter
            findViewById<ListView>(ViewIds.listview)?.onItemClickListener =
                ReportItemClickListener(0, this)
        } else {
            legacyReportsAdapter = ReportsAdapter(this)
            findViewById<ListView>(ViewIds.listview)?.adapter = legacyReportsAdapter
            findViewById<ListView>(ViewIds.listview)?.onItemClickListener =
                ReportItemClickListener(1, this)
        }

        Coroutines.applyWindowFlags(window)
    }

    override fun onReady() {
        if (!useReportsApi) {
            // Without a MedicalHistoryClient instance the legacy path loads nothing and shows no
            // error.
            if (MedicalHistoryClient.instance == null) return
            val setup = ChatCache.getSetup(this)
            val callback = ReportsCallback(this)
            // A missing setup or any missing level of this chain counts as no permission.
            val hasPermission = setup?.medicalHistory?.options?.hasMedicalReports ?: false
            if (hasPermission) {
                val graph = AppDependencies.instance
                val repository = graph?.medicalHistoryRepository
                val single = repository?.getReports()
                single
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(ReportCallbackSuccessHandler(callback), ReportCallbackErrorHandler(callback))
            } else {
                // The denial goes through the same callback as a failed request.
                callback.onError(Throwable("Permission denied"))
            }
        } else {
            val graph = AppDependencies.instance
            // A null graph or data source skips the request; errors go to IgnoreErrorHandler.
            graph?.clinicalDataSource?.reports()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ReportsApiSuccessHandler(this), IgnoreErrorHandler)
        }
    }
}
