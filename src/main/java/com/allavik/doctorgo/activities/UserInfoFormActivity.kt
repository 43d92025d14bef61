/*
 * Shows a profile form pre-filled from AppConfig.instance.userData, with first name, last name, a
 * gender spinner and a birth date field, and sends the edited values to the profile service.
 * Tapping the birth date field opens a BirthdatePickerDialog whose listener writes the chosen date
 * back into that field. The save button reads all fields, turns the spinner text into a numeric
 * gender code and converts the birth date. It then sends an UpdateProfileInfoBody on an IO thread,
 * with results delivered on the main thread to actions wrapping a callback that opens the home
 * screen. The keyboard is hidden when either name field loses focus.
 */
package com.allavik.doctorgo.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import app.core.AppConfig
import app.core.AppDependencies
import app.core.BaseActivity
import app.core.BirthdatePickerDialog
import com.seldano.chat.SeldaNoClient.CompletionCallback
import app.core.DateSetListener
import app.core.HomeTitleBar
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.UpdateErrorAction
import app.core.UpdateSuccessAction
import app.core.formatDate
import app.core.launchHome
import com.google.android.material.textfield.TextInputEditText
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.data.webservices.entities.UpdateProfileInfoBody
import com.yoigo.doctorgo.R
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UserInfoFormActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val homeTitleBar = HomeTitleBar(this)
        setTitleBar(homeTitleBar)
        setContentView(R.layout.activity_user_info_form)

        // Each stored value is copied in only when it is non-null, otherwise the view keeps its
        // layout default; the listeners are attached in every case.
        AppConfig.instance.userData.let { userData ->
            userData.firstName?.let { firstName ->
                (findViewById(R.id.user_info_form_name_value) as AppCompatEditText).setText(firstName)
            }
            (findViewById(R.id.user_info_form_name_value) as AppCompatEditText).setOnFocusChangeListener { view, isFocused ->
                hideKeyboardOnNameFocusLost(
                    view,
                    isFocused
                )
            }

            userData.lastName?.let { lastName ->
                (findViewById(R.id.user_info_form_last_name_value) as AppCompatEditText).setText(
                    lastName
                )
            }
            (findViewById(R.id.user_info_form_last_name_value) as AppCompatEditText).setOnFocusChangeListener { view, isFocused ->
                hideKeyboardOnLastNameFocusLost(
                    view,
                    isFocused
                )
            }

            // The spinner positions used by setSelection below are indexes into this string array
            // resource.
            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.user_data_form_genre_values)
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            (findViewById(R.id.user_info_form_genre_value) as AppCompatSpinner).adapter = adapter
            (findViewById(R.id.user_info_form_genre_value) as AppCompatSpinner).setSelection(0)
            // A stored gender of 0 selects position 1 and a gender of 1 selects position 2; any
            // other value keeps position 0, set on the line above.
            userData.gender?.let { genderValue ->
                when (genderValue.toLong()) {
                    0L -> {
                        (findViewById(R.id.user_info_form_genre_value) as AppCompatSpinner).setSelection(
                            1
                        )
                    }
                    1L -> {
                        (findViewById(R.id.user_info_form_genre_value) as AppCompatSpinner).setSelection(
                            2
                        )
                    }
                }
            }

            // The click listener is attached outside this block, so the picker opens even when no
            // birth date is stored.
            userData.birthDate?.let { birthDate ->
                (findViewById(R.id.user_info_form_birth_date_date_text_input) as TextInputEditText)
                    .setText(birthDate.toString())
            }
            (findViewById(R.id.user_info_form_birth_date_date_text_input) as TextInputEditText)
                .setOnClickListener { view -> showDatePicker(view) }

            (findViewById(R.id.user_info_form_save_info_button) as AppCompatButton)
                .setOnClickListener { view -> saveUserInfo(view) }
        }
    }

    /**
     * Collects the form fields and sends them as a profile update; the home screen opens only
     * after the service reports completion through the callback.
     */
    private fun saveUserInfo(view: View) {
        val sexSelected = (findViewById(R.id.user_info_form_genre_value) as AppCompatSpinner)
            .selectedItem
        val genre: Long
        // The code is chosen by matching the displayed text against string resources: text equal
        // to genre_male gives 0, genre_female gives 1, and any other item gives 2.
        genre = when (sexSelected) {
            getString(R.string.genre_male) -> 0L
            getString(R.string.genre_female) -> 1L
            else -> 2L
        }
        // Converts the displayed dd/MM/yyyy date to the yyyy-MM-dd format sent in the profile body
        val birthdate = (findViewById(R.id.user_info_form_birth_date_date_text_input) as TextInputEditText).text
            ?.toString()?.let { date ->
                val picked = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date, ParsePosition(0))
                // For example, "05/03/1990" becomes "1990-03-05". Text in another form, such as
                // the stored yyyy-MM-dd date the field was filled with, is sent unchanged.
                picked?.let { SimpleDateFormat("yyyy-MM-dd").format(it) } ?: date
            }

        // Nothing is saved if either SeldaNoClient.instance or AppDependencies.instance is
        // null.
        if (SeldaNoClient.instance != null) {
            val name = (findViewById(R.id.user_info_form_name_value) as AppCompatEditText).text.toString()
            val lastName = (findViewById(R.id.user_info_form_last_name_value) as AppCompatEditText).text.toString()
            // The same callback goes to the service call and to both result actions, and
            // launchHome runs from onComplete.
            val callback = object : CompletionCallback {
                override fun onComplete() {
                    launchHome()
                }

                override fun onError(error: Throwable) {
                    "Error: " + error
                }
            }
            AppDependencies.instance?.let { dependencies ->
                val body = UpdateProfileInfoBody(name, lastName, "", genre, birthdate ?: "", "", "", "")
                // subscribeOn keeps the request off the main thread, while observeOn delivers the
                // result on the main thread where launchHome and the views can be used.
                dependencies.profileService.updateProfileInfo(body, callback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateSuccessAction(dependencies, callback), UpdateErrorAction(callback))
            }
        }
    }

    /**
     * The save path converts this text only if it parses as dd/MM/yyyy; otherwise it sends the
     * text unchanged.
     */
    private fun setBirthDateText(calendar: Calendar) {
        (findViewById(R.id.user_info_form_birth_date_date_text_input) as TextInputEditText)
            .setText(formatDate(calendar, null))
    }

    /**
     * A new dialog is built on every tap; if its calendar is null it starts at the current date
     * and time.
     */
    private fun showDatePicker(view: View) {
        val datePicker = BirthdatePickerDialog().apply {
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            listener = DateSetListener { calendar: Calendar ->
                setBirthDateText(calendar)
            }
        }
        datePicker.show(supportFragmentManager, DATE_PICKER_TAG)
    }

    /**
     * Acts only when focus is lost, so gaining focus leaves the keyboard open for typing.
     */
    private fun hideKeyboardOnNameFocusLost(view: View, isFocused: Boolean) {
        if (!isFocused) {
            val imm: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Uses the same logic as the name field handler, applied to the last name field.
     */
    private fun hideKeyboardOnLastNameFocusLost(view: View, isFocused: Boolean) {
        if (!isFocused) {
            val imm: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {
        /**
         * Tag under which the picker fragment is added to supportFragmentManager.
         */
        private const val DATE_PICKER_TAG = "UserFormDatePicker"
    }

}
