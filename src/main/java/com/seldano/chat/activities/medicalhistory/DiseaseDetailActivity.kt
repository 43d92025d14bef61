/*
 * Shows one disease record for editing, or an empty form for adding one, and saves it through the
 * medical history repository. onCreate picks the mode from the disease_id extra: a nonzero id
 * loads the record, fills the fields and wires the delete button, while zero turns that button
 * into cancel. Each date is held in two forms at once: a Calendar kept on the activity and the
 * yyyy-MM-dd text kept in the field's tag, with dd/MM/yyyy shown to the user. Save checks
 * isFormValid, builds each date from the Calendar or else the tag, and sends an update or an add
 * off the main thread.
 */
package com.seldano.chat.activities.medicalhistory

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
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
import app.core.CancelClickListener
import app.core.CreateErrorHandler
import app.core.CreateSuccessHandler
import app.core.DiseaseDateSetListener
import app.core.DeleteClickListener
import app.core.DeleteConfirmListener
import app.core.DialogCancelListener
import app.core.Disease
import app.core.DrawableIds
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.MedicalHistoryListTitleBar
import app.core.R_string_drawer
import app.core.StyleIds
import app.core.UpdateErrorHandler
import app.core.UpdateSuccessHandler
import app.core.ViewIds
import app.core.applyStyle
import app.core.applyTextStyle
import app.core.applyWindowStyle
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lint's CheckResult warning is silenced because the Disposables returned by subscribe in this
 * class are dropped, not stored.
 */
@SuppressLint("CheckResult")
class DiseaseDetailActivity : BaseActivity() {
    @JvmField
    var diagnosisDate: Calendar? = null
    /**
     * Loaded record in edit mode. It stays null in create mode, and the save button's null check
     * on it chooses add over update.
     */
    @JvmField
    var disease: Disease? = null
    /**
     * Chosen resolution date. showDatePicker uses it as the diagnosis picker's upper bound.
     */
    @JvmField
    var resolutionDate: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar = MedicalHistoryListTitleBar(
            this,
            getString(R_string_drawer.seldano_medical_history_diseases),
            DrawableIds.seldano_ic_medical_history_diseases
        )

        setContentView(LayoutIds.seldano_activity_disease)
        // 0 is both the default when the extra is missing and the value that selects create mode,
        // so only a nonzero id is loaded.
        val diseaseId = intent.getLongExtra("disease_id", 0)
        if (diseaseId != 0L) {
            // If loading fails, the activity finishes instead of showing an empty form. No
            // scheduler is set on this stream, unlike the save streams, and the success callback
            // writes to views.
            AppDependencies.instance!!.medicalHistoryRepository!!.getDiseaseById(diseaseId).subscribe(
                { disease ->
                    this.disease = disease
                    this.findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(
                        DeleteClickListener(
                            this
                        )
                    )

                    this.findViewById<EditText>(ViewIds.etName)?.setText(disease.name)
                    this.findViewById<EditText>(ViewIds.etDetails)?.setText(disease.details)
                    // The counter is set directly because the setText above may run before the
                    // details watcher is attached further down. For example, a 12-character text
                    // shows "12 / 255".
                    this.findViewById<TextView>(ViewIds.tvCharactersNumber)
                        .setText(this.findViewById<EditText>(ViewIds.etDetails).getText().length.toString() + " / 255")
                    // A missing date becomes an empty string, which splits into one part, so
                    // setDateFieldValue leaves the field blank and the Calendar null.
                    setDateFieldValue(this, true, this.findViewById(ViewIds.etDiagnosisDate), disease.diagnosisDate ?: "")
                    setDateFieldValue(this, false, this.findViewById(ViewIds.etResolutionDate), disease.resolutionDate ?: "")
                },
                {
                    this.finish()
                }
            )
        } else {
            // Create mode has no record to delete, so the same button is relabelled and given a
            // cancel action.
            this.findViewById<TextView>(ViewIds.delete_button)?.setText(getString(R_string_drawer.seldano_medical_history_cancel))
            this.findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(CancelClickListener(this))
            this.findViewById<EditText>(ViewIds.etName)?.requestFocus()
        }

        // Runs on every edit, so the counter and its color follow the live length. Above 255
        // characters it takes the severity5 color, and at 255 or fewer the title color. Only
        // onTextChanged does any work.
        this.findViewById<EditText>(ViewIds.etDetails).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                this@DiseaseDetailActivity.findViewById<TextView>(ViewIds.tvCharactersNumber)
                    .setText(this@DiseaseDetailActivity.findViewById<EditText>(ViewIds.etDetails).getText().length.toString() + " / 255")
                if (this@DiseaseDetailActivity.findViewById<EditText>(ViewIds.etDetails).getText().length > 255) {
                    this@DiseaseDetailActivity.findViewById<TextView>(ViewIds.tvCharactersNumber)
                        .setTextColor(this@DiseaseDetailActivity.getResources()
                            .getColor(ColorIds.seldano_severity5))
                } else {
                    this@DiseaseDetailActivity.findViewById<TextView>(ViewIds.tvCharactersNumber)
                        .setTextColor(
                            this@DiseaseDetailActivity.getResources()
                                .getColor(ColorIds.seldano_black_title)
                        )
                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // Index 0 and 1 tell the shared listener class which date picker to open.
        this.findViewById<EditText>(ViewIds.etDiagnosisDate)
            ?.setOnClickListener(DateFieldClickListener(0, this))

        this.findViewById<EditText>(ViewIds.etResolutionDate)
            ?.setOnClickListener(DateFieldClickListener(1, this))

        this.findViewById<TextView>(ViewIds.save_button)?.setOnClickListener(View.OnClickListener {
            // isFormValid also writes or clears the name error text, so a rejected save shows its
            // reason.
            if (!isFormValid(this)) return@OnClickListener
            if (this.disease != null) {
                // Edit mode changes the loaded Disease in place before sending it as an update.
                this.disease?.name = this.findViewById<EditText>(ViewIds.etName)?.text.toString()
                this.disease?.details = this.findViewById<EditText>(ViewIds.etDetails).getText().toString()
                // A set Calendar takes precedence. Otherwise the yyyy-MM-dd text that
                // setDateFieldValue stored in the field's tag is reused, and a field that never
                // got a date gives null.
                this.disease?.diagnosisDate = formatDate(this, this.diagnosisDate) ?: this.findViewById<EditText>(
                    ViewIds.etDiagnosisDate
                ).tag as String?
                this.disease?.resolutionDate = formatDate(this, this.resolutionDate) ?: this.findViewById<EditText>(
                    ViewIds.etResolutionDate
                )?.tag as String?

                if (MedicalHistoryClient.instance != null) {
                    // Only a successful update leaves the screen. A failed update keeps the form
                    // open and shows the error.
                    val callback = object : SeldaNoClient.CompletionCallback {
                        override fun onComplete() {
                            this@DiseaseDetailActivity.onBackPressed()
                        }

                        override fun onError(error: Throwable) {
                            Toast.makeText(this@DiseaseDetailActivity, error.localizedMessage ?: error.toString(), Toast.LENGTH_LONG).show()
                        }
                    }
                    // The work runs on the io scheduler and results come back on the main thread,
                    // so the callback can show a Toast or close the screen.
                    AppDependencies.instance?.medicalHistoryRepository?.updateDisease(this.disease!!)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(UpdateSuccessHandler(callback), UpdateErrorHandler(callback))
                }
            } else {
                // Create mode reads the same four values as edit mode but builds a new record from
                // them.
                val name = this.findViewById<EditText>(ViewIds.etName)?.getText().toString()
                val details = this.findViewById<EditText>(ViewIds.etDetails).getText().toString()
                val diagnosisDate = formatDate(this, this.diagnosisDate) ?: this.findViewById<EditText>(
                    ViewIds.etDiagnosisDate
                )?.tag as String?
                val resolutionDate = formatDate(this, this.resolutionDate) ?: this.findViewById<EditText>(
                    ViewIds.etResolutionDate
                )?.tag as String?
                val disease = Disease(0, name, details, diagnosisDate, resolutionDate)

                // When the client instance is null, nothing is sent and the screen stays open with
                // no message, as in the update branch.
                if (MedicalHistoryClient.instance != null) {
                    val callback = object : SeldaNoClient.CompletionCallback {
                        override fun onComplete() {
                            this@DiseaseDetailActivity.onBackPressed()
                        }

                        override fun onError(error: Throwable) {
                            Toast.makeText(this@DiseaseDetailActivity, error.localizedMessage ?: error.toString(), Toast.LENGTH_LONG).show()
                        }
                    }
                    // Uses the same completion rules as the update path: success leaves the
                    // screen, and an error shows a Toast and keeps the form.
                    AppDependencies.instance?.medicalHistoryRepository?.addDisease(disease)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CreateSuccessHandler(callback), CreateErrorHandler(callback))
                }
            }
        })

        this.findViewById<TextView>(ViewIds.tvName)
            .applyTextStyle()
        this.findViewById<TextView>(ViewIds.tvDiagnosisDate).applyTextStyle()
        this.findViewById<TextView>(ViewIds.tvResolutionDate).applyTextStyle()
        this.findViewById<TextView>(ViewIds.tvDetails).applyTextStyle()
        this.findViewById<TextView>(ViewIds.delete_button).applyTextStyle()
        this.findViewById<TextView>(ViewIds.save_button).applyStyle()
        // Falls back to the base color when no app-wide primary color is set. The color tints the
        // save button and outlines the delete button.
        val primaryColor = AppDependencies.instance?.primaryColor ?: resources.getColor(ColorIds.seldano_base_color)
        this.findViewById<TextView>(ViewIds.save_button)
            .setBackgroundTintList(ColorStateList.valueOf(primaryColor))
        val gradientDrawable: GradientDrawable =
            this.findViewById<TextView>(ViewIds.delete_button).background as GradientDrawable
        // mutate() gives this view its own drawable state, so the stroke change does not alter
        // other views built from the same background resource.
        gradientDrawable.mutate()
        // The stroke width is 2 pixels.
        gradientDrawable.setStroke(2, primaryColor)
        this.window.applyWindowStyle()
    }

    // Index 0 opens the diagnosis date picker, 1 the resolution date picker.
    class DateFieldClickListener(
        private val index: Int,
        private val target: Any
    ) : View.OnClickListener{
        override fun onClick(v: View?) {
            // Any index other than 0 or 1 does nothing. The target is cast to
            // DiseaseDetailActivity on each click, so any other type throws ClassCastException
            // there.
            when(index) {
                0 -> {
                    DiseaseDetailActivity.showDatePicker(this@DateFieldClickListener.target as DiseaseDetailActivity, true)
                }
                1 -> {
                    DiseaseDetailActivity.showDatePicker(this@DateFieldClickListener.target as DiseaseDetailActivity, false)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun isFormValid(activity: DiseaseDetailActivity): Boolean {
            // TextUtils.isEmpty treats null and empty text alike, so a missing name view also sets
            // the required error.
            if (TextUtils.isEmpty(activity.findViewById<EditText>(ViewIds.etName)?.getText())) {
                activity.findViewById<TextView>(ViewIds.tvErrorName)?.text =
                    activity.getString(R_string_drawer.seldano_medical_history_required)
            } else {
                activity.findViewById<TextView>(ViewIds.tvErrorName)?.text = ""
            }

            val detailChars = activity.findViewById<EditText>(ViewIds.etDetails)?.getText()?.length ?: 0
            // Validity is read back from the error label: any error text fails the form, and so do
            // details over 255 characters. For example, the name "Flu" with 300 detail characters
            // clears the name error but still returns false.
            val nameErrorLength = activity.findViewById<TextView>(ViewIds.tvErrorName).getText().length
            return !(nameErrorLength > 0 || detailChars > 255)
        }

        @JvmStatic
        fun areAllFieldsEmpty(activity: DiseaseDetailActivity): Boolean {
            // True only when name, details and both date fields all have zero-length text. A
            // single character in any of them makes it false.
            return activity.findViewById<EditText>(ViewIds.etName).getText().length == 0 &&
                activity.findViewById<EditText>(ViewIds.etDetails).getText().length == 0 &&
                activity.findViewById<EditText>(ViewIds.etDiagnosisDate).getText().length == 0 &&
                activity.findViewById<EditText>(ViewIds.etResolutionDate).getText().length == 0
        }

        @JvmStatic
        fun showDeleteConfirmation(activity: DiseaseDetailActivity) {
            // This method only shows the dialog. Cancel goes to the shared DialogCancelListener
            // instance, and Delete goes to a DeleteConfirmListener bound to this activity.
            val builder = AlertDialog.Builder(activity, StyleIds.seldano_alertDialogCustom)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setMessage(R_string_drawer.seldano_medical_history_delete_confirmation)
            builder.setNegativeButton(
                R_string_drawer.seldano_medical_history_cancel,
                DialogCancelListener.INSTANCE
            )
            builder.setPositiveButton(
                R_string_drawer.seldano_medical_history_delete,
                DeleteConfirmListener(activity)
            )
            val alertDialog = builder.create()
            alertDialog.show()
        }

        @JvmStatic
        fun formatDate(activity: DiseaseDetailActivity, date: Calendar?): String? {
            if (date != null) {
                // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the text has
                // the yyyy-MM-dd shape that setDateFieldValue splits on dashes. A null Calendar
                // returns null, so callers fall back to the field's tag.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                return format.format(date.getTime())
            }
            return null
        }

        @JvmStatic
        fun showDatePicker(
            activity: DiseaseDetailActivity,
            isDiagnosisDate: Boolean
        ) {
            val minDate = Calendar.getInstance()
            val todayDate = Calendar.getInstance()
            // The picker opens on the date already chosen for that field, or on today if there is
            // none.
            val dateToShow: Calendar = if (isDiagnosisDate) {
                activity.diagnosisDate ?: todayDate
            } else {
                activity.resolutionDate ?: todayDate
            }

            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based,
            // which is the form DatePickerDialog takes.
            val dialog = DatePickerDialog(
                activity,
                DiseaseDateSetListener(activity, minDate, isDiagnosisDate),
                dateToShow.get(1),
                dateToShow.get(2),
                dateToShow.get(5)
            )

            // A diagnosis cannot be later than the resolution date, or later than now when there
            // is no resolution date.
            if (isDiagnosisDate) {
                minDate.add(Calendar.YEAR, 0)
                dialog.getDatePicker().setMaxDate(activity.resolutionDate?.timeInMillis ?: Calendar.getInstance().timeInMillis)
            } else {
                // For resolution, the lower bound is the diagnosis date when one exists. Without
                // one, no minimum is set, and this value only seeds the upper bound.
                var minimumTime = Calendar.getInstance().timeInMillis
                val diagnosisDate = activity.diagnosisDate
                if (diagnosisDate != null) {
                    minimumTime = diagnosisDate.timeInMillis
                    dialog.getDatePicker().setMinDate(minimumTime)
                }
                // The upper bound is the later of now and the diagnosis date, so it never falls
                // below the minimum. A past diagnosis gives a range from that date to now. A
                // diagnosis two days ahead makes the minimum and maximum equal, leaving only that
                // day.
                val maxDate = minimumTime.coerceAtLeast(Calendar.getInstance().timeInMillis)
                dialog.getDatePicker().setMaxDate(maxDate)
                minDate.add(Calendar.YEAR, 0)

            }

            dialog.show()
        }

        @JvmStatic
        fun setDateFieldValue(
            activity: DiseaseDetailActivity,
            isDiagnosisDate: Boolean,
            editText: EditText?,
            dateApiFormat: String
        ) {
            // Only text with exactly three dash-separated parts is used. The empty string gives
            // one part, and any other count leaves the field, its tag and the Calendar unchanged.
            val dateFields = Regex("-").split(dateApiFormat, 0)
            if (dateFields.size == 3) {
                // A three-part string that this format still cannot read makes parse throw
                // ParseException, which nothing here catches.
                val formatDefault = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (isDiagnosisDate) {
                    activity.diagnosisDate = Calendar.getInstance()
                    activity.diagnosisDate?.time = formatDefault.parse(dateApiFormat)

                } else {
                    activity.resolutionDate = Calendar.getInstance()
                    activity.resolutionDate?.time = formatDefault.parse(dateApiFormat)
                }
                // The user sees dd/MM/yyyy, while the tag keeps the original yyyy-MM-dd text that
                // save falls back to.
                val formatPresentation = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                editText?.setText(
                    formatPresentation.format(
                        if (isDiagnosisDate) activity.diagnosisDate!!.time
                        else activity.resolutionDate!!.time
                    )
                )
                editText?.tag = dateApiFormat
            }
        }
    }
}
