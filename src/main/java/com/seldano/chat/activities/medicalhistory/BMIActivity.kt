/*
 * Lists the user's BMI entries and opens the detail screen to view one or add one. onCreate builds
 * the title bar, layout and adapter, and points both the list rows and the add button at
 * BMIDetailActivity, passing the entry id under KEY_BMI_ID. onReady later fetches the entries on
 * the io scheduler and hands the results on the main thread to consumers that wrap
 * BmiListCallbacks built on this activity. The adapter is created in onCreate, so it exists before
 * the click listener reads from it.
 */
package com.seldano.chat.activities.medicalhistory

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.BmiHistoryAdapter
import app.core.BmiListCallbacks
import app.core.BmiListErrorConsumer
import app.core.BmiListSuccessConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import io.reactivex.schedulers.Schedulers
import app.core.applyImageTint
import app.core.applyWindowStyle
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.R

class BMIActivity : BaseActivity() {

  var isLoading: Boolean = false
  lateinit var bmiAdapter: BmiHistoryAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleBar = MedicalHistoryListTitleBar(
      context = this,
      title = getString(R.string.seldano_medical_history_bmi),
      icon = R.drawable.seldano_ic_medical_history_bmi
    )
    setContentView(R.layout.seldano_activity_bmi_list)

    bmiAdapter = BmiHistoryAdapter(this)
    findViewById<ListView>(R.id.listview)?.adapter = bmiAdapter

    findViewById<ListView>(R.id.listview)?.onItemClickListener =
      object : AdapterView.OnItemClickListener {
        override fun onItemClick(
          parent: AdapterView<*>?,
          view: View?,
          position: Int,
          id: Long
        ) {
          // Inside apply, `this` is the clicked item, so this.id is the entry's id and not the
          // listener's id parameter; the activity must be reached through this@BMIActivity. A null
          // item at that position opens nothing.
          bmiAdapter.items.get(position)?.apply {
            val intent = Intent(this@BMIActivity, BMIDetailActivity::class.java)
            intent.putExtra(BMIDetailActivity.KEY_BMI_ID, this.id)
            // REORDER_TO_FRONT brings a detail screen already in the task to the front instead of
            // stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            this@BMIActivity.startActivity(intent)
            this@BMIActivity.overridePendingTransition(
              R.anim.seldano_right_side_in,
              R.anim.seldano_hold
            )
          }
        }
      }

    // An id of 0 opens the detail screen for a new entry
    findViewById<ConstraintLayout>(R.id.fabAdd)?.setOnClickListener {
      val intent = Intent(this, BMIDetailActivity::class.java)
      intent.putExtra(BMIDetailActivity.KEY_BMI_ID, 0L)
      intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      startActivity(intent)
      overridePendingTransition(
        R.anim.seldano_right_side_in,
        R.anim.seldano_hold
      )
    }

    findViewById<ImageView>(R.id.ivFab)
      .applyImageTint()

    window.applyWindowStyle()
  }

  override fun onReady() {
    // The fetch runs only when the client instance is set. A null anywhere in the AppDependencies
    // chain silently skips it, and the list stays as it was.
    if (MedicalHistoryClient.instance != null) {
      val callbacks = BmiListCallbacks(this)
      AppDependencies.instance?.medicalHistoryRepository?.getAppointments()?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(BmiListSuccessConsumer(callbacks), BmiListErrorConsumer(callbacks))
    }
  }

}
