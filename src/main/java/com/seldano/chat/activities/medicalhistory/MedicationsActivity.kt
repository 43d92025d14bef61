package com.seldano.chat.activities.medicalhistory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AnimIds
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.ChatPrimaryErrorCallback
import app.core.Coroutines
import app.core.DrawableIds
import app.core.LayoutIds
import app.core.ListResultCallback
import app.core.MedicalHistoryListTitleBar
import app.core.MedicationsAdapter
import app.core.MedicationsListCallback
import app.core.StringIds
import app.core.ViewIds
import com.seldano.chat.MedicalHistoryClient

class MedicationsActivity : BaseActivity() {
    var isLoaded = false
    lateinit var adapter: MedicationsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.titleBar = MedicalHistoryListTitleBar(this, super.getString(StringIds.seldano_medical_history_medications), DrawableIds.seldano_ic_medical_history_medications)
        super.setContentView(LayoutIds.seldano_activity_medications)
        adapter = MedicationsAdapter(this)
        findViewById<ListView>(ViewIds.listview)?.adapter = adapter
        findViewById<ListView>(ViewIds.listview)?.onItemClickListener = object : AdapterView.OnItemClickListener {
            public override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val medicationId = adapter.medications.get(position).id
                val intent = Intent(this@MedicationsActivity, MedicationDetailActivity::class.java)
                intent.putExtra("medication_id", medicationId)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                overridePendingTransition(AnimIds.seldano_right_side_in, AnimIds.seldano_hold)
            }
        }
        findViewById<ConstraintLayout>(ViewIds.fabAdd)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MedicationsActivity, MedicationDetailActivity::class.java)
                intent.putExtra("medication_id", 0L)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                overridePendingTransition(AnimIds.seldano_right_side_in, AnimIds.seldano_hold)
            }
        })
        Coroutines.applyDisplayStyle(findViewById<ImageView>(ViewIds.ivFab))
        Coroutines.applyDisplayStyle(window)
    }

    public override fun onReady() {
        if (MedicalHistoryClient.instance != null) {
            val callback = MedicationsListCallback(this)
            AppDependencies.instance?.medicalHistoryRepository?.getMedications()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ListResultCallback(callback), ChatPrimaryErrorCallback<Any>(callback))
        }
    }
}
