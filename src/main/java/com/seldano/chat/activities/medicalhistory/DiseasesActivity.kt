/*
 * Shows the list of diseases from the medical history repository and opens a detail screen for a
 * chosen disease or a new one. onCreate sets up the title bar, layout, adapter and click handlers.
 * onReady then loads the diseases off the main thread and hands the result, or any error, to
 * consumers built around a DiseasesHandler. The list clicks depend on the adapter's diseases being
 * in the same order as the rows on screen.
 */
package com.seldano.chat.activities.medicalhistory

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AnimIds
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.Coroutines
import app.core.DiseasesAdapter
import app.core.DiseasesConsumer
import app.core.DiseasesHandler
import app.core.DrawableIds
import app.core.DiseaseListErrorConsumer
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import app.core.R_string_drawer
import app.core.ViewIds
import com.seldano.chat.MedicalHistoryClient

class DiseasesActivity : BaseActivity() {

    /**
     * Created in onCreate and read by the item click handler, which uses the clicked row position
     * directly as an index into its diseases list.
     */
    lateinit var adapter: DiseasesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar = MedicalHistoryListTitleBar(
                this,
                getString(R_string_drawer.seldano_medical_history_diseases),
                DrawableIds.seldano_ic_medical_history_diseases)
        setContentView(LayoutIds.seldano_activity_diseases)

        adapter = DiseasesAdapter(this)

        findViewById<ListView?>(ViewIds.listview)?.adapter = adapter
        // The clicked disease's id goes in the "disease_id" extra, the same key the add button
        // uses with 0.
        findViewById<ListView?>(ViewIds.listview)?.setOnItemClickListener { _, _, position, _ ->
            val diseaseId = adapter.diseases[position].id
            val intent = Intent(this, DiseaseDetailActivity::class.java)
            intent.putExtra("disease_id", diseaseId)
            // An existing DiseaseDetailActivity is brought forward instead of a second copy being
            // stacked.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            overridePendingTransition(AnimIds.seldano_right_side_in, AnimIds.seldano_hold)
        }

        findViewById<ConstraintLayout?>(ViewIds.fabAdd)?.setOnClickListener {
            // An id of 0 opens the detail screen for a new disease
            val intent = Intent(this, DiseaseDetailActivity::class.java)
            intent.putExtra("disease_id", 0L)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            overridePendingTransition(AnimIds.seldano_right_side_in, AnimIds.seldano_hold)
        }
        Coroutines.setupFabIcon(findViewById<ImageView>(ViewIds.ivFab))

        Coroutines.setupWindow(window)
    }

    var initialized: Boolean = false
    override fun onReady() {
        if (MedicalHistoryClient.getInstance() == null) {
            return
        }

        // Inside run, this refers to the DiseasesHandler, so both consumers get the handler and
        // not the activity. Each let returns from onReady on null, so nothing subscribes if the
        // dependencies, the repository or the diseases source is missing.
        DiseasesHandler(this).run {
            AppDependencies.instance.let {
                if (it == null) return
                it.medicalHistoryRepository
            }.let {
                if (it == null) return
                it.getDiseases()
            }.let {
                if (it == null) return
                // The fetch runs on the io scheduler, while results and errors arrive on the main
                // thread, where the handler can update views.
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DiseasesConsumer(this), DiseaseListErrorConsumer<Any>(this))
            }
        }
    }
}
