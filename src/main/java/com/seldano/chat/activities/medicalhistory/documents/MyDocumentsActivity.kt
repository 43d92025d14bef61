/*
 * Lists the document kinds whose flag is true in the visibility map that newInstance puts in the
 * intent, and opens the matching screen on a tap. onCreate filters the fixed DOCUMENTS order by
 * that map and sets the result as a Loaded state on documentsState, which has
 * DocumentsListConsumer registered as its observer. Reports and referrals open through the start
 * helper with a slide-in transition, while prescriptions open through their own newInstance.
 */
package com.seldano.chat.activities.medicalhistory.documents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.lifecycle.MutableLiveData
import app.core.BaseActivity
import app.core.Coroutines
import app.core.DocumentsAdapter
import app.core.DocumentsListConsumer
import app.core.DocumentsState
import app.core.MedicalHistoryListTitleBar
import com.seldano.chat.activities.medicalhistory.ReferralsActivity
import com.seldano.chat.activities.medicalhistory.ReportsActivity
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity
import com.seldano.chat.activities.medicalhistory.utils.MedicalHistoryVisibilityOptions
import com.yoigo.doctorgo.R

/**
 * My documents: the document kinds the cached setup allows (reports, referrals, prescriptions),
 * each opening its list.
 */
class MyDocumentsActivity : BaseActivity() {

    lateinit var adapter: DocumentsAdapter
    val documentsState = MutableLiveData<DocumentsState>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = MedicalHistoryListTitleBar(
            this,
            getString(R.string.seldano_medical_history_my_documents),
            R.drawable.seldano_ic_medical_history_documents
        ).apply { hideAddButton() }
        setContentView(R.layout.seldano_activity_my_documents)

        adapter = DocumentsAdapter(this)
        findViewById<ListView>(R.id.listview).adapter = adapter
        // The tapped position indexes adapter.documents, so the adapter's list must stay in the
        // order of the rows shown.
        findViewById<ListView>(R.id.listview).setOnItemClickListener { _, _, position, _ ->
            open(adapter.documents[position])
        }
        documentsState.observe(this, DocumentsListConsumer(this))

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val options = intent.getSerializableExtra(KEY_OPTIONS) as? HashMap<MedicalHistoryVisibilityOptions, Boolean>
        // Order follows DOCUMENTS, not the map: {PRESCRIPTIONS: true, REPORTS: true, REFERRALS:
        // false} lists reports and then prescriptions. A key absent from the map counts as false.
        documentsState.value = DocumentsState.Loaded(DOCUMENTS.filter { options?.get(it) == true })
        Coroutines.setupWindow(window)
    }

    private fun open(document: MedicalHistoryVisibilityOptions) {
        // Any other section does nothing when tapped.
        when (document) {
            MedicalHistoryVisibilityOptions.REPORTS -> start(this, ReportsActivity::class.java)
            MedicalHistoryVisibilityOptions.REFERRALS -> start(this, ReferralsActivity::class.java)
            MedicalHistoryVisibilityOptions.PRESCRIPTIONS -> MedicalPrescriptionActivity.newInstance(this)
            else -> {}
        }
    }

    companion object {
        const val KEY_OPTIONS = "visibilityOptions"

        /**
         * Only these three kinds can appear on this screen, and only in this order.
         */
        private val DOCUMENTS = listOf(
            MedicalHistoryVisibilityOptions.REPORTS,
            MedicalHistoryVisibilityOptions.REFERRALS,
            MedicalHistoryVisibilityOptions.PRESCRIPTIONS
        )

        @JvmStatic
        fun newInstance(context: Context, visibilityOptions: HashMap<MedicalHistoryVisibilityOptions, Boolean>) {
            start(context, MyDocumentsActivity::class.java) { putExtra(KEY_OPTIONS, visibilityOptions) }
        }

        private fun start(context: Context, screen: Class<out Activity>, extras: Intent.() -> Unit = {}) {
            context.startActivity(Intent(context, screen).apply(extras))
            // The transition can only be overridden on an Activity; from any other Context the
            // screen opens with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.seldano_right_side_in, R.anim.seldano_hold)
            }
        }
    }
}
