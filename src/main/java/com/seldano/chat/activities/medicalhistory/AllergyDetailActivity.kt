/*
 * Shows a form for creating or editing one allergy record, with a name, a severity slider and
 * free-text details, and saves it through the medical history repository. onCreate reads an
 * allergy id from the intent. A non-zero id loads the record, fills the form and wires the delete
 * button, while zero leaves a blank form whose second button cancels. The companion helpers read
 * and write the activity's views directly: isFormValid writes error labels and then reads them
 * back to decide validity, and updateSeverityView recolours the slider and label for each severity
 * step. The allergy field decides whether save updates that record or builds a new one.
 */
package com.seldano.chat.activities.medicalhistory

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.core.Allergy
import app.core.AllergyDeleteClickListener
import app.core.AppDependencies
import app.core.AppUtils
import app.core.BaseActivity
import app.core.CancelButtonClickListener
import app.core.ColorIds
import app.core.CreateAllergyErrorConsumer
import app.core.CreateAllergySuccessConsumer
import app.core.DeleteButtonClickListener
import app.core.DialogCancelListener
import app.core.DrawableIds
import app.core.LayoutIds
import app.core.MedicalHistoryListTitleBar
import app.core.R_string_drawer
import io.reactivex.functions.Consumer
import app.core.StyleIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.UpdateAllergyErrorConsumer
import app.core.UpdateAllergySuccessConsumer
import app.core.ViewIds
import io.reactivex.schedulers.Schedulers
import com.google.android.material.slider.Slider
import com.seldano.chat.MedicalHistoryClient
import com.seldano.chat.SeldaNoClient

class AllergyDetailActivity : BaseActivity() {

    /**
     * Each helper takes the activity as a parameter and looks up views by id on every call, so
     * they only work after setContentView has run.
     */
    companion object {
        @JvmStatic
        fun isFormValid(activity: AllergyDetailActivity): Boolean {
            var isValid = false

            // An empty or missing name field puts the required message on the name error label,
            // and a filled one clears it, so the label follows the current input on every call.
            if (TextUtils.isEmpty(activity.findViewById<EditText>(ViewIds.etName)?.text)) {
                activity.findViewById<TextView>(ViewIds.tvErrorName)
                    ?.setText(activity.getString(R_string_drawer.seldano_medical_history_required))
            } else {
                activity.findViewById<TextView>(ViewIds.tvErrorName)?.setText("")
            }

            // Severity 0 counts as not chosen, so a slider left at 0 gets the same required
            // message.
            if (activity.findViewById<Slider>(ViewIds.severitySlider).value == 0f) {
                activity.findViewById<TextView>(ViewIds.tvErrorSeverity)
                    ?.setText(activity.getString(R_string_drawer.seldano_medical_history_required))
            } else {
                activity.findViewById<TextView>(ViewIds.tvErrorSeverity)?.setText("")
            }

            // Length of the details text, taken as 0 when the field is blank or missing. This
            // check has no error label of its own; the live counter set up in onCreate is what
            // marks an overlong text.
            val descriptionLength =
                activity.findViewById<EditText>(ViewIds.etDetails)?.takeIf { !TextUtils.isEmpty(it.text) }?.text?.length
                    ?: 0

            // Validity is read back from the error labels just written, so both labels must be
            // empty and details must be at most 255 characters. For example, name "Pollen",
            // severity 3 and 300 characters of details return false with no error text shown,
            // while an empty name returns false with the name label set.
            if (activity.findViewById<TextView>(ViewIds.tvErrorName).text.isEmpty()
                && activity.findViewById<TextView>(ViewIds.tvErrorSeverity).text.isEmpty()
                && descriptionLength <= 255
            ) {
                isValid = true
            }

            return isValid
        }

        @JvmStatic
        fun isFormEmpty(activity: AllergyDetailActivity): Boolean {
            var isEmpty = false

            // True only when name and details are both empty and the slider sits at 0; any one
            // filled field makes it false.
            if (activity.findViewById<EditText>(ViewIds.etName).text.isEmpty()
                && activity.findViewById<EditText>(ViewIds.etDetails).text.isEmpty()
                && activity.findViewById<Slider>(ViewIds.severitySlider).value == 0f
            ) {
                isEmpty = true
            }

            return isEmpty
        }

        @JvmStatic
        fun showDeleteConfirmation(activity: AllergyDetailActivity) {
            // Builds a themed confirmation dialog. Cancel uses the shared DialogCancelListener
            // instance, and delete hands the activity to AllergyDeleteClickListener, which carries
            // out the action on confirmation.
            val alertDialog = AlertDialog.Builder(activity, StyleIds.seldano_alertDialogCustom)
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
            alertDialog.setMessage(R_string_drawer.seldano_medical_history_delete_confirmation)
            alertDialog.setNegativeButton(
                R_string_drawer.seldano_medical_history_cancel,
                DialogCancelListener.INSTANCE
            )
            alertDialog.setPositiveButton(
                R_string_drawer.seldano_medical_history_delete,
                AllergyDeleteClickListener(
                    activity
                )
            )
            alertDialog.create().show()
        }

        @JvmStatic
        fun updateSeverityView(activity: AllergyDetailActivity, severity: Int) {

            // Each severity from 0 to 5 sets the slider thumb stroke and the value label's text
            // and colour; any other value matches no branch and leaves the views as they were.
            // Step 0 uses light gray and does not touch the active track tint, while steps 1 to 5
            // also tint the active track with their colour.
            if (severity == 0) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_light_gray)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity0))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_light_gray))
            } else if (severity == 1) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_severity1)
                activity.findViewById<Slider>(ViewIds.severitySlider).trackActiveTintList =
                    activity.resources.getColorStateList(ColorIds.seldano_severity1)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity1))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_severity1))
            } else if (severity == 2) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_severity2)
                activity.findViewById<Slider>(ViewIds.severitySlider).trackActiveTintList =
                    activity.resources.getColorStateList(ColorIds.seldano_severity2)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity2))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_severity2))
            } else if (severity == 3) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_severity3)
                activity.findViewById<Slider>(ViewIds.severitySlider).trackActiveTintList =
                    activity.resources.getColorStateList(ColorIds.seldano_severity3)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity3))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_severity3))
            } else if (severity == 4) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_severity4)
                activity.findViewById<Slider>(ViewIds.severitySlider).trackActiveTintList =
                    activity.resources.getColorStateList(ColorIds.seldano_severity4)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity4))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_severity4))
            } else if (severity == 5) {
                activity.findViewById<Slider>(ViewIds.severitySlider).thumbStrokeColor =
                    activity.resources.getColorStateList(ColorIds.seldano_severity5)
                activity.findViewById<Slider>(ViewIds.severitySlider).trackActiveTintList =
                    activity.resources.getColorStateList(ColorIds.seldano_severity5)

                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setText(activity.getString(R_string_drawer.seldano_medical_history_allergies_severity5))
                activity.findViewById<TextView>(ViewIds.tvSeverityValue)
                    .setTextColor(activity.resources.getColorStateList(ColorIds.seldano_severity5))
            }
        }
    }

    /**
     * Record being edited. It is null until getAllergyById delivers it and stays null for a new
     * allergy. The save handler updates it when set and creates a new Allergy otherwise, so a save
     * tapped before loading finishes takes the create path.
     */
    var allergy: Allergy? = null

    /**
     * Suppresses the lint warning for subscribe results that are not stored.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar = MedicalHistoryListTitleBar(
            this@AllergyDetailActivity,
            getString(R_string_drawer.seldano_medical_history_allergies),
            DrawableIds.seldano_ic_medical_history_allergies
        )
        setContentView(LayoutIds.seldano_activity_alergy)

        // A missing extra defaults to 0, which this screen treats as create mode.
        val identifier = intent.getLongExtra("allergy_id", 0)

        if (identifier != 0L) {
            // No schedulers are set on this chain, so the consumers run on whatever thread the
            // repository emits on. If loading fails, the screen closes.
            AppDependencies.instance!!.medicalHistoryRepository.getAllergyById(identifier)
                .subscribe(
                    Consumer {
                        allergy = it

                        // The delete button gets its listener only in this branch, after the
                        // record has loaded.
                        findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(
                            DeleteButtonClickListener(
                                this@AllergyDetailActivity
                            )
                        )

                        findViewById<EditText>(ViewIds.etName)?.setText(it.name)
                        // The slider and details may be filled before the listeners below are
                        // registered. The severity colours and the character counter are therefore
                        // updated explicitly here, rather than left to those listeners.
                        findViewById<Slider>(ViewIds.severitySlider).value = it.severity.toFloat()
                        updateSeverityView(this@AllergyDetailActivity, it.severity.toInt())
                        findViewById<EditText>(ViewIds.etDetails)?.setText(it.details)
                        findViewById<TextView>(ViewIds.tvCharactersNumber).text =
                            "${findViewById<EditText>(ViewIds.etDetails).text.length} / 255"
                    },
                    Consumer {
                        finish()
                    }
                )
        } else {
            // With no record to delete, the same button is relabelled as cancel and given
            // CancelButtonClickListener.
            findViewById<TextView>(ViewIds.delete_button)?.text =
                getString(R_string_drawer.seldano_medical_history_cancel)
            findViewById<TextView>(ViewIds.delete_button)?.setOnClickListener(
                CancelButtonClickListener(
                    this
                )
            )

            // A new form starts with the cursor in the name field.
            findViewById<EditText>(ViewIds.etName)?.requestFocus()
        }

        findViewById<EditText>(ViewIds.etDetails).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Recounts on every change. Once details exceed 255 characters, the counter reads, for
            // example, "256 / 255" in the severity-5 colour, and it returns to the title colour at
            // 255 or fewer. isFormValid enforces the same limit on save.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(ViewIds.tvCharactersNumber).text =
                    "${findViewById<EditText>(ViewIds.etDetails).text.length} / 255"
                if (findViewById<EditText>(ViewIds.etDetails).text.length > 255) {
                    findViewById<TextView>(ViewIds.tvCharactersNumber).setTextColor(resources.getColor(ColorIds.seldano_severity5))
                } else {
                    findViewById<TextView>(ViewIds.tvCharactersNumber).setTextColor(resources.getColor(ColorIds.seldano_black_title))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // fromUser is ignored, so programmatic changes recolour the views too. value.toInt()
        // truncates, so 2.7 maps to step 2.
        val changeListener = Slider.OnChangeListener { slider, value, fromUser ->
            updateSeverityView(this@AllergyDetailActivity, value.toInt())
        }
        findViewById<Slider>(ViewIds.severitySlider).addOnChangeListener(changeListener)

        findViewById<TextView>(ViewIds.save_button)?.setOnClickListener {
            // An invalid form goes no further here; isFormValid has already set the error labels.
            if (isFormValid(this@AllergyDetailActivity)) {
                // Update value from view to local object
                allergy?.let { it1 ->
                    it1.name = findViewById<EditText>(ViewIds.etName)?.text.toString()
                    // Name, severity and details are written into the loaded object itself before
                    // the update is sent. Severity is the slider float converted with toLong, so
                    // it truncates the same way as the view mapping.
                    allergy?.let {
                        it.severity = findViewById<Slider>(ViewIds.severitySlider).value.toLong()
                    }
                    allergy?.let {
                        it.details = findViewById<EditText>(ViewIds.etDetails)?.text.toString()
                    }
                    // When MedicalHistoryClient.instance is null, tapping save sends nothing and
                    // the screen stays open.
                    if (MedicalHistoryClient.instance != null) {
                        it1.let {
                            // This local val shadows the allergy property and gives the request a
                            // non-null reference.
                            val allergy: Allergy = it
                            val callback = object : SeldaNoClient.CompletionCallback {
                                override fun onComplete() {
                                    // Only a successful update leaves the screen. A failed update
                                    // keeps the form open and shows the error.
                                    onBackPressed()
                                }

                                override fun onError(e: Throwable) {
                                    Toast.makeText(this@AllergyDetailActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                                }
                            }
                            // The request runs on the io scheduler and results come back on the
                            // main thread, where the callback shows a Toast or calls
                            // onBackPressed. If AppDependencies.instance or its repository is
                            // null, the chain is skipped and no request is made.
                            AppDependencies.instance?.medicalHistoryRepository?.updateAllergy(allergy)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(
                                    AndroidSchedulers.mainThread()
                                )
                                ?.subscribe(
                                    UpdateAllergySuccessConsumer(callback),
                                    UpdateAllergyErrorConsumer(callback)
                                )
                        }
                    }
                } ?: run {
                    // New record with id 0, the same value that marks create mode in onCreate,
                    // built from the current field values.
                    val allergy = Allergy(
                        0,
                        findViewById<EditText>(ViewIds.etName)?.text.toString(),
                        findViewById<Slider>(ViewIds.severitySlider).value.toLong(),
                        findViewById<EditText>(ViewIds.etDetails)?.text.toString()
                    )
                    if (MedicalHistoryClient.instance != null) {
                        // Same outcome as the update path: success leaves the screen through
                        // onBackPressed, and failure shows the error message in a long Toast and
                        // keeps the form open.
                        val callback = object : SeldaNoClient.CompletionCallback {
                            override fun onComplete() {
                                onBackPressed()
                            }

                            override fun onError(e: Throwable) {
                                Toast.makeText(this@AllergyDetailActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                            }
                        }
                        AppDependencies.instance?.medicalHistoryRepository?.addAllergy(
                            allergy
                        )
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                CreateAllergySuccessConsumer(
                                    callback
                                ),
                                CreateAllergyErrorConsumer(callback)
                            )
                    }
                }

            }
        }

        // Styling is applied after all listeners are set, and these calls only change appearance.
        AppUtils.applyTextStyle(findViewById<TextView>(ViewIds.tvName))
        AppUtils.applyTextStyle(findViewById<TextView>(ViewIds.tvSeverity))
        AppUtils.applyTextStyle(findViewById<TextView>(ViewIds.tvDetails))
        AppUtils.applyTextStyle(findViewById<TextView>(ViewIds.delete_button))

        AppUtils.applyButtonStyle(findViewById<TextView>(ViewIds.save_button))

        // Falls back to the library base color when no color is configured on AppDependencies.
        val baseColor = AppDependencies.instance?.color ?: resources.getColor(ColorIds.seldano_base_color)
        // The save button is filled with the same baseColor that outlines the delete button below.
        findViewById<TextView>(ViewIds.save_button).backgroundTintList = ColorStateList.valueOf(baseColor)

        // The cast needs the delete button's background to be a GradientDrawable and throws
        // otherwise. mutate() gives this view its own drawable state, so the 2-pixel stroke in the
        // base colour does not change other views that share the same background resource.
        val gradientDrawable = findViewById<TextView>(ViewIds.delete_button).background as GradientDrawable
        gradientDrawable.mutate()
        gradientDrawable.setStroke(2, baseColor)

        // Window-level styling comes last, once the content view and its controls are set up.
        AppUtils.applyWindowStyle(window)
    }
}
