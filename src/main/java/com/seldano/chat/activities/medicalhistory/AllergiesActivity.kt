/*
 * Shows the user's allergies in a list backed by AllergiesAdapter and opens AllergyDetailActivity
 * for one entry or for a new one. Both paths send an "allergy_id" extra, with 0 meaning a new
 * allergy. Loading starts in onReady, which fetches allergies from the shared repository off the
 * main thread and passes the outcome to callbacks built around this activity.
 */
package com.seldano.chat.activities.medicalhistory

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AllergiesAdapter
import app.core.AllergyLoadCallbacks
import app.core.AnimIds
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.ChatListListener
import app.core.DrawableIds
import app.core.ErrorConsumer
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import app.core.StringIds
import app.core.ViewIds
import app.core.applyStyle
import com.seldano.chat.MedicalHistoryClient

class AllergiesActivity : BaseActivity() {
    /**
     * Flag d'indicacio de carrega.
     * Inicialitzat a 'false'.
     */
    var isLoaded = false

    /**
     * Adapter de les allergies
     */
    lateinit var adapter: AllergiesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = app.core.MedicalHistoryListTitleBar(
            this,
            this.getString(StringIds.seldano_medical_history_allergies),
            app.core.DrawableIds.seldano_ic_medical_history_allergies
        )
        setContentView(app.core.LayoutIds.seldano_activity_allergies)

        // The adapter has to exist before the click listener runs, because the listener maps the
        // clicked row position straight into adapter.allergies.
        adapter = AllergiesAdapter(this)
        findViewById<ListView>(app.core.ViewIds.listview)?.adapter = adapter
        findViewById<ListView>(app.core.ViewIds.listview)?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val intent = Intent(this, AllergyDetailActivity::class.java)
                intent.putExtra("allergy_id", this.adapter.allergies[position].id)
                // REORDER_TO_FRONT brings an existing detail activity forward instead of stacking
                // a new one, and that activity then gets the id through onNewIntent.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                // The detail screen slides in from the right while this list stays in place.
                overridePendingTransition(app.core.AnimIds.seldano_right_side_in, app.core.AnimIds.seldano_hold)
            }

        findViewById<ConstraintLayout>(app.core.ViewIds.fabAdd)?.setOnClickListener {
            // id 0 opens the detail screen for a new allergy
            val intent = Intent(this@AllergiesActivity, AllergyDetailActivity::class.java)
            intent.putExtra("allergy_id", 0L)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            overridePendingTransition(app.core.AnimIds.seldano_right_side_in, app.core.AnimIds.seldano_hold)
        }

        applyStyle(findViewById<ImageView>(app.core.ViewIds.ivFab))
        applyStyle(window)
    }

    override fun onReady() {
        val chat = MedicalHistoryClient.instance
        // Nothing loads unless MedicalHistoryClient.instance is set. The null-safe chain also
        // skips loading without notice when there are no dependencies or no repository.
        if (chat != null) {
            val callbacks = AllergyLoadCallbacks(this)
            // The fetch runs on the io scheduler and results come back on the main thread, so both
            // the list listener and the error consumer call the shared callbacks on the UI thread.
            AppDependencies.instance?.repository?.getAllergies()
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    ChatListListener<Any>(callbacks),
                    ErrorConsumer(callbacks)
                )
        }
    }
}
