package com.seldano.chat.activities.medicalhistory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.ColorIds
import app.core.Coroutines
import app.core.DrawableIds
import app.core.LayoutIds
import app.core.Medication
import app.core.MedicalHistoryListTitleBar
import app.core.DialogCancelListener
import app.core.MedicationCreateErrorConsumer
import app.core.MedicationCreateSuccessConsumer
import app.core.MedicationDeleteClickListener
import app.core.MedicationDetailCancelClickListener
import app.core.MedicationDetailDeleteClickListener
import app.core.MedicationUpdateErrorConsumer
import app.core.MedicationUpdateSuccessConsumer
import app.core.StringIds
import app.core.StyleIds
import app.core.ViewIds
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient

class MedicationDetailActivity : BaseActivity() {
    var medication: Medication? = null
    @SuppressLint("CheckResult")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.titleBar = MedicalHistoryListTitleBar(this, super.getString(StringIds.seldano_medical_history_medications), DrawableIds.seldano_ic_medical_history_medications)
        super.setContentView(LayoutIds.seldano_activity_medication)
        val id = intent.getLongExtra("medication_id", 0)
        if (id != 0L) {
            AppDependencies.instance?.medicalHistoryRepository?.getMedicationById(id)?.subscribe(object : Consumer<Medication> {
                override fun accept(problem: Medication) {
                    medication = problem
                    findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(MedicationDetailDeleteClickListener(this@MedicationDetailActivity))
                    findViewById<EditText>(ViewIds.etName)?.setText(problem.name)
                    findViewById<EditText>(ViewIds.etPosology)?.setText(problem.posology)
                    findViewById<EditText>(ViewIds.etDetails)?.setText(problem.details)

                    findViewById<TextView>(ViewIds.tvCharactersNumber).text =  findViewById<EditText>(ViewIds.etDetails).text.length.toString() + " / 255"
                }
            },
            object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    finish()
                }
            },)
        } else {
            findViewById<TextView>(ViewIds.delete_button)?.setText(super.getString(StringIds.seldano_medical_history_cancel))
            findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(MedicationDetailCancelClickListener(this))
            findViewById<EditText>(ViewIds.etName)?.requestFocus()

        }
        findViewById<EditText>(ViewIds.etDetails).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(ViewIds.tvCharactersNumber).text =  findViewById<EditText>(ViewIds.etDetails).text.length.toString() + " / 255"
                if(findViewById<EditText>(ViewIds.etDetails).text.length > 255) {
                    findViewById<TextView>(ViewIds.tvCharactersNumber).setTextColor(resources.getColor(ColorIds.seldano_severity5))
                } else {
                    findViewById<TextView>(ViewIds.tvCharactersNumber).setTextColor(resources.getColor(ColorIds.seldano_black_title))
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<TextView>(ViewIds.save_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isFormValid(this@MedicationDetailActivity)) {
                    return
                }
                if (medication != null) {
                    medication!!.name = findViewById<EditText>(ViewIds.etName)?.text.toString()
                    medication!!.posology = findViewById<EditText>(ViewIds.etPosology)?.text.toString()
                    medication!!.details = findViewById<EditText>(ViewIds.etDetails)?.text.toString()
                    if (MedicalHistoryClient.instance != null) {
                        val callback = object : SeldaNoClient.CompletionCallback {
                            public override fun onComplete() {
                                this@MedicationDetailActivity.onBackPressed()
                            }

                            public override fun onError(throwable: Throwable) {
                                val message = throwable.localizedMessage
                                Toast.makeText(this@MedicationDetailActivity, message ?: throwable.toString(), Toast.LENGTH_LONG).show()
                            }
                        }
                        AppDependencies.instance?.medicalHistoryRepository?.updateMedication(medication!!)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                MedicationUpdateSuccessConsumer(callback), MedicationUpdateErrorConsumer(callback)
                            )
                    }
                } else {
                    val medication = Medication(
                        0,
                        findViewById<EditText>(ViewIds.etName)?.text.toString(),
                        findViewById<EditText>(ViewIds.etPosology)?.text.toString(),
                        findViewById<EditText>(ViewIds.etDetails)?.text.toString()
                    )
                    if (MedicalHistoryClient.instance != null) {
                        val callback = object : SeldaNoClient.CompletionCallback {
                            public override fun onComplete() {
                                this@MedicationDetailActivity.onBackPressed()
                            }

                            public override fun onError(throwable: Throwable) {
                                val message = throwable.localizedMessage
                                Toast.makeText(this@MedicationDetailActivity, message ?: throwable.toString(), Toast.LENGTH_LONG).show()
                            }
                        }
                        AppDependencies.instance?.medicalHistoryRepository?.addMedication(medication)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                MedicationCreateSuccessConsumer(callback), MedicationCreateErrorConsumer(callback)
                            )
                    }
                }
            }

        })
        Coroutines.applyLabelStyle(findViewById<TextView>(ViewIds.tvName))
        Coroutines.applyLabelStyle(findViewById<TextView>(ViewIds.tvPosology))
        Coroutines.applyLabelStyle(findViewById<TextView>(ViewIds.tvDetails))
        Coroutines.applyLabelStyle(findViewById<TextView>(ViewIds.delete_button))
        Coroutines.applyDisplayStyle(findViewById<TextView>(ViewIds.save_button))
        val color = AppDependencies.instance?.baseColor ?: resources.getColor(ColorIds.seldano_base_color)
        findViewById<TextView>(ViewIds.save_button).backgroundTintList = ColorStateList.valueOf(color)
        val background = findViewById<TextView>(ViewIds.delete_button).background as GradientDrawable
        background.mutate()
        background.setStroke(2, color)
        Coroutines.applyDisplayStyle(window)
    }

    companion object {
        // Shows the required-field errors and checks the details length limit.
        @JvmStatic
        fun isFormValid(medicationDetailActivity: MedicationDetailActivity) : Boolean {
            var etName = medicationDetailActivity.findViewById<EditText>(ViewIds.etName)
            if (TextUtils.isEmpty(etName?.getText())) {
                medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorName)?.setText(medicationDetailActivity.getString(StringIds.seldano_medical_history_required))
            } else {
                medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorName)?.setText("")
            }
            var etPosology = medicationDetailActivity.findViewById<EditText>(ViewIds.etPosology)
            if (TextUtils.isEmpty(etPosology?.getText())) {
                medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorPosology)?.setText(medicationDetailActivity.getString(StringIds.seldano_medical_history_required))
            } else {
                medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorPosology)?.setText("")
            }
            var etDetails = medicationDetailActivity.findViewById<EditText>(ViewIds.etDetails)
            var charactersNumber = etDetails?.getText()?.length ?: 0
            if (medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorName).length() != 0 || medicationDetailActivity.findViewById<TextView>(ViewIds.tvErrorPosology).length() != 0 || charactersNumber > 255) {
                return false
            }
            return true
        }

        @JvmStatic
        fun areFieldsEmpty(medicationDetailActivity: MedicationDetailActivity): Boolean {
            return medicationDetailActivity.findViewById<EditText>(ViewIds.etName)!!.length() == 0 && medicationDetailActivity.findViewById<EditText>(ViewIds.etPosology)!!.length() == 0 && medicationDetailActivity.findViewById<EditText>(ViewIds.etDetails)!!.length() == 0
        }

        @JvmStatic
        fun showDeleteDialog(medicationDetailActivity: MedicationDetailActivity) {
            val alertDialogCustom = StyleIds.seldano_alertDialogCustom
            val builder: AlertDialog.Builder = AlertDialog.Builder(medicationDetailActivity, alertDialogCustom)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setMessage(StringIds.seldano_medical_history_delete_confirmation)
            builder.setNegativeButton(
                StringIds.seldano_medical_history_cancel,
                DialogCancelListener.INSTANCE
            )
            builder.setPositiveButton(
                StringIds.seldano_medical_history_delete,
                MedicationDeleteClickListener(medicationDetailActivity)
            )
            builder.create().show()
        }
    }

}
