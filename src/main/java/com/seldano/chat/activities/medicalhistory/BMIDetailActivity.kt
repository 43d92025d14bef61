/*
 * Edits the height and weight of one BMI entry and saves it as an update or as a new entry. The
 * KEY_BMI_ID extra picks the mode: a non-zero id loads the entry into `bmi` and the fields, while
 * zero turns the delete button into a cancel button. The save button runs validateInputs, reads
 * both fields as Int and sends an update or an add on the io scheduler. The result comes back on
 * the main thread, where completion calls onBackPressed and an error shows a toast. The companion
 * helpers take the activity as an argument so outside listeners can call them.
 */
package com.seldano.chat.activities.medicalhistory

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.Appointment
import app.core.BmiDetailClickListener
import app.core.CreateErrorConsumer
import app.core.CreateSuccessConsumer
import app.core.DeleteButtonClickListener
import app.core.DeleteConfirmationListener
import app.core.DialogCancelListener
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import io.reactivex.functions.Consumer
import app.core.UpdateErrorConsumer
import app.core.UpdateSuccessConsumer
import io.reactivex.schedulers.Schedulers
import app.core.applyButtonStyle
import app.core.applyTextStyle
import app.core.applyWindowStyle
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.R

class BMIDetailActivity : BaseActivity() {

  companion object {
    const val KEY_BMI_ID = "bmi_id"

    @JvmStatic
    fun isFormEmpty(activity: BMIDetailActivity): Boolean {
      val isEmpty =
        activity.findViewById<EditText>(R.id.etHeight).text.isEmpty() &&
          activity.findViewById<EditText>(R.id.etWeight).text.isEmpty()
      return isEmpty
    }

    @JvmStatic
    fun showDeleteConfirmation(activity: BMIDetailActivity) {
      val builder =
        AlertDialog.Builder(activity, R.style.seldano_alertDialogCustom)
      builder.setIcon(android.R.drawable.ic_dialog_alert)
      builder.setMessage(R.string.seldano_medical_history_delete_confirmation)
      builder.setNegativeButton(
        R.string.seldano_medical_history_cancel,
        DialogCancelListener.INSTANCE
      )
      builder.setPositiveButton(
        R.string.seldano_medical_history_delete,
        DeleteConfirmationListener(activity)
      )
      builder.create().show()
    }

    @JvmStatic
    fun validateInputs(activity: BMIDetailActivity): Boolean {
      if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.etHeight)?.text)) {
        activity.findViewById<TextView>(R.id.tvErrorHeight)?.text =
          activity.getString(R.string.seldano_medical_history_required)
      } else {
        activity.findViewById<TextView>(R.id.tvErrorHeight)?.text = ""
      }

      if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.etWeight)?.text)) {
        activity.findViewById<TextView>(R.id.tvErrorWeight)?.text =
          activity.getString(R.string.seldano_medical_history_required)
      } else {
        activity.findViewById<TextView>(R.id.tvErrorWeight)?.text = ""
      }

      return activity.findViewById<TextView>(R.id
        .tvErrorHeight).text.length <= 0 && activity.findViewById<TextView>(R.id
        .tvErrorWeight).text.length <= 0
    }
  }

  /**
   * Stays null until a stored entry loads. The save button uses null to choose create over update.
   */
  var bmi: Appointment? = null

  @SuppressLint("CheckResult")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleBar = MedicalHistoryListTitleBar(
      context = this,
      title = getString(R.string.seldano_medical_history_bmi),
      icon = R.drawable.seldano_ic_medical_history_bmi
    )
    setContentView(R.layout.seldano_activity_bmi)

    // A missing extra also gives 0, so it opens the screen for a new entry.
    val bmiId = intent.getLongExtra(KEY_BMI_ID, 0)
    if (bmiId != 0L) {
      // Unlike the save paths, this subscription sets no schedulers. The delete listener is
      // attached only after the entry loads, and a load error closes the screen.
      AppDependencies.instance?.medicalHistoryRepository?.getAppointmentById(bmiId)?.subscribe(
        Consumer<Appointment> {
          this.bmi = it
          findViewById<TextView>(R.id.delete_button)
            ?.setOnClickListener(DeleteButtonClickListener(this))
          findViewById<EditText>(R.id.etHeight)?.setText(it.height.toString())
          findViewById<EditText>(R.id.etWeight)?.setText(it.weight.toString())
        },
        Consumer<Throwable> {
          finish()
        }
      )
    } else {
      // A new entry has nothing to delete, so this button becomes a cancel button with its own
      // listener.
      findViewById<TextView>(R.id.delete_button)
        ?.text = getString(R.string.seldano_medical_history_cancel)
      findViewById<TextView>(R.id.delete_button)?.setOnClickListener(BmiDetailClickListener(this))
      findViewById<EditText>(R.id.etHeight)?.requestFocus()
    }

    findViewById<TextView>(R.id.save_button)?.setOnClickListener {
      if (!validateInputs(this)) return@setOnClickListener

      // A loaded entry is updated, otherwise a new one is created
      if (bmi != null) {
        bmi?.height = findViewById<EditText>(R.id.etHeight)?.text.toString().toInt()
        bmi?.weight = findViewById<EditText>(R.id.etWeight)?.text.toString().toInt()
        // If the client instance is null, nothing is sent and the screen stays open.
        if (MedicalHistoryClient.instance != null) {
          val callback = object : SeldaNoClient.CompletionCallback {
            override fun onComplete() {
              onBackPressed()
            }

            override fun onError(throwable: Throwable) {
              Toast.makeText(this@BMIDetailActivity, throwable.localizedMessage ?: throwable.toString(), Toast.LENGTH_LONG).show()
            }
          }
          AppDependencies.instance?.medicalHistoryRepository
            ?.updateAppointment(bmi)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(UpdateSuccessConsumer(callback), UpdateErrorConsumer(callback))
        }
      } else {
        // A new entry gets id 0 and the parsed height and weight. The other arguments are fixed at
        // 0.0 and empty strings.
        val newBmi = Appointment(
          0L,
          findViewById<EditText>(R.id.etHeight).text.toString().toInt(),
          findViewById<EditText>(R.id.etWeight).text.toString().toInt(),
          0.0,
          "",
          ""
        )
        if (MedicalHistoryClient.instance != null) {
          val callback = object : SeldaNoClient.CompletionCallback {
            override fun onComplete() {
              onBackPressed()
            }

            override fun onError(throwable: Throwable) {
              Toast.makeText(this@BMIDetailActivity, throwable.localizedMessage ?: throwable.toString(), Toast.LENGTH_LONG).show()
            }
          }
          AppDependencies.instance?.medicalHistoryRepository
            ?.addAppointment(newBmi)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CreateSuccessConsumer(callback), CreateErrorConsumer(callback))
        }
      }
    }

    findViewById<TextView>(R.id.tvHeight)
      .applyTextStyle()
    findViewById<TextView>(R.id.tvWeight)
      .applyTextStyle()
    findViewById<TextView>(R.id.delete_button)
      .applyTextStyle()
    findViewById<TextView>(R.id.save_button)
      .applyButtonStyle()

    // The resource color is used when AppDependencies or its baseColor is null.
    val color = AppDependencies.instance?.baseColor ?: resources.getColor(R.color.seldano_base_color)
    findViewById<TextView>(R.id.save_button)
      .backgroundTintList = ColorStateList.valueOf(color)
    // The layout must give delete_button a GradientDrawable background, otherwise this cast
    // throws.
    val drawable = findViewById<TextView>(R.id.delete_button).background as GradientDrawable
    drawable.mutate() // only change this instance of the xml, not all components using this xml
    // Draws a 2-pixel outline in the same color as the save button's tint.
    drawable.setStroke(2, color)

    window.applyWindowStyle()
  }
}
