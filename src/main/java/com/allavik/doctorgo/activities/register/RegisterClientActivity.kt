/*
 * Shows the client sign-up form, checks every field when the continue button is tapped, and hands
 * the collected data to the shared RegisterController. onCreate reads the launch extras first,
 * because fromInvitation and employeeFlow decide which document and phone widgets are shown and
 * which validation branch runs later. A valid submission fills controller.registerInfo and
 * controller.eligibilityInfo, sets the controller state to Success and starts the register
 * request. observeState reacts to each state by toggling the loader and the button, and on Idle
 * asks for a verification code and opens the verification screen. The member nid is written during
 * validation and read afterwards by observeState.
 */
package com.allavik.doctorgo.activities.register

import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.views.MMLoading
import com.allavik.doctorgo.views.error.ErrorBox
import com.yoigo.doctorgo.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.BaseActivity3
import app.core.BirthdatePickerDialog
import app.core.DateSetListener
import app.core.Coroutines
import app.core.DocumentType
import app.core.NavigationLauncher
import app.core.RegisterCallback
import app.core.RegisterController
import app.core.RegisterRequest
import app.core.RegisterState
import app.core.TermsLinkSpan
import app.core.UserType
import app.core.VerificationType
import app.core.RegisterControllerFactory

/**
 * Visualización del formulario de registro del cliente
 */
class RegisterClientActivity : BaseActivity3() {

    /**
     * Document number from the last submission that passed the document check. observeState passes
     * it to sendVerificationCode, so it stays null until a submission gets past that step. It
     * holds the trimmed text in the normal flow and the raw typed text in the invitation flow.
     */
    private var nid: String? = null
    /**
     * Set from the "fromInvitation" extra. When true, the form shows the invitation document
     * widgets, the code is stored as an invitation, and a 200 verification reply leads to the
     * secondary verification type.
     */
    private var fromInvitation: Boolean = false
    /**
     * Value of the "code" extra. It is stored as registerInfo.invitation or as
     * registerInfo.promotion depending on fromInvitation, never as both.
     */
    private var code: String? = null
    /**
     * Nullable on purpose. When it is true or false, onCreate applies the employee or customer
     * layout changes. When it is null, onCreate applies neither, and observeState saves the text
     * "null" as the user type.
     */
    var employeeFlow: Boolean? = false
    /**
     * Last document type matched from a dropdown label. When the dropdown text matches no
     * DocumentType label, it keeps its previous value, which is NIF at first. Its name is sent as
     * eligibilityInfo.nid_type.
     */
    private var documentType: DocumentType = DocumentType.NIF

    /**
     * Obtained through viewModels with RegisterControllerFactory, so this activity gets the same
     * controller instance, with its registerInfo and eligibilityInfo, across configuration
     * changes.
     */
    val controller: RegisterController by viewModels { RegisterControllerFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_register_yoigo_client)

        // Each extra is read only when its key is present, so missing keys leave the defaults
        // declared above. When the intent has no extras bundle at all, nothing is read.
        intent.extras?.let {
            if (it.containsKey("fromInvitation"))
                fromInvitation = intent.extras?.getBoolean("fromInvitation")?: false

            if (it.containsKey("code"))
                code = intent.extras?.getString("code")

            if (it.containsKey("employeeFlow"))
                employeeFlow = intent.extras?.getBoolean("employeeFlow", false)
        }

        // The observer is tied to this activity's lifecycle, so observeState runs for each state
        // value delivered while the activity is at least started.
        controller.state.observe(this) { observeState(it) }

        /*
            Extracción del array de valores correspondientes al sexo definido en los strings.xml. Posteriormente
            se configuran los valores correspondientes en el componente AutoCompleteTextView de género.
         */
        val genderValuesArray = resources.getStringArray(R.array.user_data_form_genre_values)
        // Gender labels come from a string array. On submit, the selected label is compared with
        // genre_male to choose the numeric gender, so the array entries and that string must stay
        // in step.
        val genderAdapter = ArrayAdapter(this, R.layout.item_custom_spinner, genderValuesArray)
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.registerGenderDropdown).run {
            setDropDownBackgroundResource(R.color.seldano_white)
            setAdapter(genderAdapter)
        }

        /*
            Extracción del array de valores correspondientes al tipo de documento definido en los strings.xml. Posteriormente
            se configuran los valores correspondientes en el componente AutoCompleteTextView de tipo de documento.
         */
        val documentTypeValuesArray = resources.getStringArray(R.array.register_form_type_doc_values)
        // This adapter is also attached to the invitation document dropdown below. Both dropdowns
        // therefore offer the same labels, and on submit those labels are matched against each
        // DocumentType label resource.
        val docTypeAdapter = ArrayAdapter(this, R.layout.item_custom_spinner, documentTypeValuesArray)
        docTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).run {
            setDropDownBackgroundResource(R.color.seldano_white)
            setAdapter(docTypeAdapter)
        }

        // Definición del texto de términos y condiciones, con link
        findViewById<TextView>(R.id.terms_check_text).movementMethod = LinkMovementMethod.getInstance()
        // Html.fromHtml turns the markup in the resource into spans. The LinkMovementMethod set on
        // the previous line is what makes any link spans in that text respond to taps.
        findViewById<TextView>(R.id.terms_check_text).text = Html.fromHtml(getString(R.string.register_client_first_checkbox_text))

        /*
            Definición del texto para términos y condiciones de marketing y privacidad
         */
        val customTextView = findViewById<TextView>(R.id.terms2_check_text)
        // URL opened by the span placed over the "terms" annotation below.
        val termsURL = getString(R.string.contract_conditions_url)
        val privacyURL: String? = null
        customTextView.movementMethod = LinkMovementMethod.getInstance()
        // The cast only succeeds when the layout text carries spans, such as annotation tags in
        // the string resource. Plain unstyled text would come back as a String and the cast would
        // throw. The movement method set above already made the text spannable.
        val spanned = customTextView.text as Spanned
        val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)
        // The Spanned read from the view is copied into a SpannableString. The copy keeps the
        // existing spans, annotations included, and accepts the new clickable spans. The view text
        // is replaced with the copy once the loop ends.
        val spannedString = SpannableString(spanned)
        // Annotations with key "id" mark the ranges to turn into links. Value "terms" gets a
        // TermsLinkSpan with termsURL, and value "privacy" gets one with privacyURL. Any other
        // annotation is left as it is.
        for (annotation in annotations) {
            if (annotation.key == "id" && annotation.value == "terms") {
                val clickableSpan = TermsLinkSpan(termsURL, customTextView.context)
                val start = spanned.getSpanStart(annotation)
                val end = spanned.getSpanEnd(annotation)
                // The clickable span covers exactly the annotation's start and end.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
                spannedString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (annotation.key == "id" && annotation.value == "privacy") {
                if (privacyURL != "") {
                    val clickableSpan = TermsLinkSpan(privacyURL, customTextView.context)
                    val start = spanned.getSpanStart(annotation)
                    val end = spanned.getSpanEnd(annotation)
                    spannedString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        customTextView.text = spannedString

        if (fromInvitation) {
            // In the invitation case the code becomes registerInfo.invitation. The other branch
            // stores the same extra as a promotion instead.
            controller.registerInfo.invitation = code

            findViewById<TextView>(R.id.register_client_title).text = getString(R.string.register_client_invitation_title)
            // The invitation form hides the primary-user box and the regular document container,
            // and shows a separate document block. Validation then reads the invitation widgets
            // instead of the regular ones.
            findViewById<ConstraintLayout>(R.id.register_form_primary_user_id_box).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.register_nid_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.register_nid_invitation_container).visibility = View.VISIBLE

            // Reuses the document-type adapter. The false argument in the setText call below sets
            // the DNI label without filtering the list, so the drop-down does not pop open.
            findViewById<AutoCompleteTextView>(R.id.register_invitation_id_dropdown).run {
                setDropDownBackgroundResource(R.color.seldano_white)
                setAdapter(docTypeAdapter)
            }

            findViewById<AutoCompleteTextView>(R.id.register_invitation_id_dropdown).setText(getString(R.string.register_client_dni_text), false)
        } else {
            controller.registerInfo.promotion = code
            // Preselects the DNI label in the regular document dropdown, so an untouched dropdown
            // still matches a DocumentType on submit.
            findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).setText(getString(R.string.register_client_dni_text), false)
            // Employees do not see the primary-user box or the employee-hideable group, and they
            // can type their own phone.
            if (employeeFlow == true) {
                findViewById<ConstraintLayout>(R.id.register_form_primary_user_id_box).visibility = View.GONE
                findViewById<Group>(R.id.register_nid_container_emmploye_hideable_items).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.register_contact_info_phone).isEnabled = true
            } else if (employeeFlow == false) {
                // Customers see a contract line built from the format resource with the NID type
                // label and the DNI from AppConfig.Shared. Html.fromHtml renders any markup in the
                // format.
                findViewById<TextView>(R.id.register_client_id_contract_number).text = Html.fromHtml(
                    String.format(
                        getString(R.string.register_client_id_contract_number),
                        getString(AppConfig.Shared.getNidType()),
                        AppConfig.Shared.getDni()
                    )
                )
                // The phone is prefilled from the stored "mobilePhoneTemporal" value. When that
                // returns null, loadFallbackValue is used with the same key. The field is then
                // disabled, so the customer cannot change the number before submitting.
                findViewById<TextInputEditText>(R.id.register_contact_info_phone_value).setText(Coroutines.loadValue(AppConfig.shared.context, "mobilePhoneTemporal")?: Coroutines.loadFallbackValue(AppConfig.shared.context, "mobilePhoneTemporal"))
                findViewById<TextInputLayout>(R.id.register_contact_info_phone).isEnabled = false
            }
        }

        // Listener para que cuando se pulse sobre el campo de fecha de nacimiento, se muestre el calendario
        findViewById<TextInputEditText>(R.id.registerBirthdateValue).setOnClickListener {
            // The chosen date is written back as dd/MM/yyyy, which is the pattern the submit
            // handler parses.
            showBirthdatePicker(it)
        }

        // Checking the box fills the document number with the DNI from AppConfig.Shared, locks
        // both the number and the type dropdown, and makes the message bold. Unchecking clears the
        // number and unlocks both fields. Both paths set the dropdown to the NID type label from
        // AppConfig.Shared.
        findViewById<AppCompatCheckBox>(R.id.register_primary_user_checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Set text and disable fields
                findViewById<TextInputEditText>(R.id.registerIdentifierDocumentValue).setText(AppConfig.Shared.getDni())
                findViewById<TextInputLayout>(R.id.register_primaru_user_id_value).isEnabled = false

                findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).apply {
                    setText(getString(AppConfig.Shared.getNidType()), false)
                }
                findViewById<TextInputLayout>(R.id.register_primary_user_id_dropdown).isEnabled = false
                findViewById<AppCompatTextView>(R.id.register_primary_user_message).setTypeface(
                    findViewById<AppCompatTextView>(R.id.register_primary_user_message).typeface,
                    Typeface.BOLD
                )

            } else {
                // Clear text and re-enable fields
                findViewById<TextInputEditText>(R.id.registerIdentifierDocumentValue).setText("")
                findViewById<TextInputLayout>(R.id.register_primaru_user_id_value).isEnabled = true
                findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).apply {
                    setText(getString(AppConfig.Shared.getNidType()), false)
                }
                findViewById<TextInputLayout>(R.id.register_primary_user_id_dropdown).isEnabled = true
                // A null typeface with NORMAL falls back to the default typeface, which undoes the
                // bold set when the box was checked.
                findViewById<AppCompatTextView>(R.id.register_primary_user_message).setTypeface(null, Typeface.NORMAL)
            }
        }

        // Listener para cuando el usuario pulse sobre el botón
        findViewById<Button>(R.id.register_continue_button).setOnClickListener {
            // Every check below runs even after an earlier one fails, so one tap updates all error
            // boxes. fieldsAreOK ends false if any check failed. registerInfo still keeps the
            // values from the checks that passed.
            var fieldsAreOK = true

            /*
                Checkeo del nombre del usuario. En caso de que el nombre del usuario sea nullo,
                se muestra el error box correspondiente. De lo contario, se oculta el error box y se
                guarda el nombre del usuario
             */
            if (findViewById<TextInputEditText>(R.id.registerNameValue).text.isNullOrEmpty()) {
                findViewById<ErrorBox>(R.id.register_name_error_box).visibility = View.VISIBLE
                Coroutines.setFieldError(findViewById(R.id.registerNameContainer), true)
                fieldsAreOK = false
            } else {
                // Only emptiness is checked, so the name is stored exactly as typed, without
                // trimming.
                controller.registerInfo.firstname = findViewById<TextInputEditText>(R.id.registerNameValue).text.toString()
                Coroutines.setFieldError(findViewById(R.id.registerNameContainer), false)
                findViewById<ErrorBox>(R.id.register_name_error_box).visibility = View.GONE
            }

            /*
                Checkeo del apellido del usuario. En caso de que el apellido del usuario sea nullo,
                se muestra el error box correspondiente. De lo contario, se oculta el error box y se
                guarda el apellido del usuario
             */
            if (findViewById<TextInputEditText>(R.id.registerSurnameValue).text.isNullOrEmpty()) {
                Coroutines.setFieldError(findViewById(R.id.registerSurnameContainer), true)
                findViewById<ErrorBox>(R.id.register_surname_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {
                // The two surname fields are joined with a space. For example, "Pérez" and "Gómez"
                // give "Pérez Gómez", and an empty second surname gives "Pérez " with the trailing
                // space. Only the first surname is required.
                controller.registerInfo.surname =
                    findViewById<TextInputEditText>(R.id.registerSurnameValue).text.toString() + " " + findViewById<TextInputEditText>(R.id.registerLastSurnameValue).text.toString()
                Coroutines.setFieldError(findViewById(R.id.registerSurnameContainer), false)
                findViewById<ErrorBox>(R.id.register_surname_error_box).visibility = View.GONE
            }

            /*
                Checkeo de la fecha de nacimiento del usuario. En caso de que la fecha de nacimiento
                del usuario sea nullo, se muestra el error box correspondiente. De lo contario, se oculta el error box y se
                guarda la fecha de nacimiento del usuario
             */
            if (findViewById<TextInputEditText>(R.id.registerBirthdateValue).text.isNullOrEmpty()) {
                Coroutines.setFieldError(findViewById(R.id.registerBirthdateContainer), true)
                findViewById<ErrorBox>(R.id.register_birthdate_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {

                // For example, "25/03/1990" is parsed with dd/MM/yyyy into a Calendar and then
                // stored as "1990-03-25" through formatDate. The text normally comes from
                // setBirthdate in the same pattern.
                val birthdateText = findViewById<TextInputEditText>(R.id.registerBirthdateValue).text.toString()
                var calendar: Calendar? = null
                try {
                    val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    calendar = Calendar.getInstance()
                    calendar.time = format.parse(birthdateText)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                controller.registerInfo.birthdate = Coroutines.formatDate(calendar!!, "yyyy-MM-dd")
                Coroutines.setFieldError(findViewById(R.id.registerBirthdateContainer), false)
                findViewById<ErrorBox>(R.id.register_birthdate_error_box).visibility = View.GONE
            }

            /*
                Checkeo del sexo del usuario. En caso de que el sexo del usuario sea nullo,
                se muestra el error box correspondiente. De lo contario, se oculta el error box y se
                guarda el sexo del usuario
             */
            if (findViewById<AutoCompleteTextView>(R.id.registerGenderDropdown).text.isNullOrEmpty()) {
                Coroutines.setFieldError(findViewById(R.id.registerGenderContainer), true)
                findViewById<ErrorBox>(R.id.register_checkbox_gender_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {

                // Only the exact genre_male label maps to 0. Every other non-empty text, including
                // any other option, maps to 1.
                if (findViewById<AutoCompleteTextView>(R.id.registerGenderDropdown).text.toString() == getString(
                        R.string.genre_male
                    )
                ) {
                    controller.registerInfo.gender = 0
                } else {
                    controller.registerInfo.gender = 1
                }

                Coroutines.setFieldError(findViewById(R.id.registerGenderContainer), false)
                findViewById<ErrorBox>(R.id.register_checkbox_gender_error_box).visibility = View.GONE
            }

            /*
                Checkeo del número de documento. En caso de tratarse de un código de invitación, se deberá validar
                el campo de texto. En caso de que el campo sea nullo o el tipo de documento sea nullo
                se muestra el error box correspondiente. De lo contario, se oculta el error box y se
                guarda el documento del usuario.
             */
            if (fromInvitation) {
                // In the invitation flow, both the invitation number field and the invitation type
                // dropdown must be non-empty before the number is validated.
                if (findViewById<TextInputEditText>(R.id.registerInvitationIdentifierDocumentValue).text.isNullOrEmpty() ||
                    findViewById<AutoCompleteTextView>(R.id.register_invitation_id_dropdown).text.isEmpty()
                ) {
                    Coroutines.setFieldError(findViewById(R.id.register_invitation_primaru_user_id_value), true)
                    findViewById<ErrorBox>(R.id.register_invitation_checkbox_id_error_box).visibility = View.VISIBLE
                    fieldsAreOK = false
                } else {

                    // The dropdown text is compared with each DocumentType label string. When
                    // nothing matches, documentType keeps its earlier value, which is NIF at
                    // first.
                    DocumentType.values().find { getString(it.labelRes) == findViewById<AutoCompleteTextView>(R.id.register_invitation_id_dropdown).text.toString() }
                        ?.let { documentType = it }
                    controller.eligibilityInfo.nid_type = documentType.name

                    // In the invitation flow, the number is validated and stored exactly as typed,
                    // without trimming or uppercasing. registerInfo.nid, eligibilityInfo.nid and
                    // the member nid all get that raw text.
                    if (!isValidDocument(
                            findViewById<TextInputEditText>(
                                R.id.registerInvitationIdentifierDocumentValue
                            ).text.toString(), documentType
                        )) {
                        Coroutines.setFieldError(
                            findViewById(R.id.register_invitation_primaru_user_id_value),
                            true
                        )

                        findViewById<ErrorBox>(R.id.register_invitation_checkbox_id_error_box).visibility =
                            View.VISIBLE
                        findViewById<ErrorBox>(R.id.register_invitation_checkbox_id_error_box).setErrorTextContent(
                            getString(R.string.register_client_not_valid_id_error_message)
                        )
                        fieldsAreOK = false
                    } else {
                        nid = findViewById<TextInputEditText>(
                            R.id.registerInvitationIdentifierDocumentValue
                        ).text.toString()
                        controller.registerInfo.nid =
                            findViewById<TextInputEditText>(R.id.registerInvitationIdentifierDocumentValue).text.toString()
                        controller.eligibilityInfo.nid =
                            findViewById<TextInputEditText>(R.id.registerInvitationIdentifierDocumentValue).text.toString()

                        Coroutines.setFieldError(findViewById(R.id.register_invitation_primaru_user_id_value), false)

                        findViewById<ErrorBox>(R.id.register_invitation_checkbox_id_error_box).visibility = View.GONE
                    }
                }
            } else {
                if (findViewById<TextInputEditText>(R.id.registerIdentifierDocumentValue).text.isNullOrEmpty() ||
                    findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).text.isEmpty()
                ) {
                    Coroutines.setFieldError(findViewById(R.id.register_primaru_user_id_value), true)
                    findViewById<ErrorBox>(R.id.register_checkbox_id_error_box).visibility = View.VISIBLE
                    fieldsAreOK = false
                } else {

                    // Same label-to-type lookup as the invitation branch, here using the regular
                    // document dropdown.
                    DocumentType.values().find { getString(it.labelRes) == findViewById<AutoCompleteTextView>(R.id.register_id_dropdown).text.toString() }
                        ?.let { documentType = it }
                    controller.eligibilityInfo.nid_type = documentType.name

                    // Here the number is trimmed and uppercased before the regex check, so "
                    // x1234567l " is tested as "X1234567L". registerInfo.nid and the member nid
                    // still get only the trimmed text, keeping its original case.
                    if (!isValidDocument(
                            findViewById<TextInputEditText>(
                                R.id.registerIdentifierDocumentValue
                            ).text.toString().trim().uppercase(), documentType
                        )) {
                        Coroutines.setFieldError(findViewById(R.id.register_primaru_user_id_value), true)
                        findViewById<ErrorBox>(R.id.register_checkbox_id_error_box).visibility = View.VISIBLE
                        findViewById<ErrorBox>(R.id.register_checkbox_id_error_box).setErrorTextContent(
                            getString(R.string.register_client_not_valid_id_error_message)
                        )
                        fieldsAreOK = false
                    } else {
                        nid = findViewById<TextInputEditText>(
                            R.id.registerIdentifierDocumentValue
                        ).text.toString().trim()
                        controller.registerInfo.nid =
                            findViewById<TextInputEditText>(R.id.registerIdentifierDocumentValue).text.toString().trim()
                        // This branch only runs when fromInvitation is false, so the condition
                        // reduces to employeeFlow == true. Employees send their typed document,
                        // trimmed and uppercased. Everyone else sends AppConfig.Shared.getDni(),
                        // whatever they typed. This local shadows the member nid.
                        val nid =
                            if (fromInvitation || employeeFlow == true) findViewById<TextInputEditText>(
                                R.id.registerIdentifierDocumentValue
                            ).text.toString().trim().uppercase()
                            else {
                                AppConfig.Shared.getDni()
                            }
                        controller.eligibilityInfo.nid = nid

                        Coroutines.setFieldError(findViewById(R.id.register_primaru_user_id_value), false)

                        findViewById<ErrorBox>(R.id.register_checkbox_id_error_box).visibility = View.GONE
                    }
                }
            }

            /*
                Checkeo del correo electrónico del usuario. En caso de que no se haya introducido un correo
                válido, se muestra el correspondiente error box.
             */
            if (findViewById<TextInputEditText>(R.id.register_contact_info_email_value).text.isNullOrEmpty()) {
                Coroutines.setFieldError(findViewById(R.id.register_contact_info_email), true)
                findViewById<ErrorBox>(R.id.register_checkbox_mail_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {
                val pattern = """[!#\${'$'}%&'*+\-\/=?\^_`{|}~a-zA-Z0-9.\-]+@[a-zA-Z0-9.\-]+\.[a-zA-Z0-9\-]+""".toRegex()

                val mail = findViewById<TextInputEditText>(R.id.register_contact_info_email_value).text.toString().trim()

                if (pattern.matches(mail)) {
                    // Validation uses the trimmed text, but registerInfo.email stores the
                    // untrimmed field text. eligibilityInfo.email, set in the phone branch, gets
                    // the trimmed one.
                    controller.registerInfo.email =
                        findViewById<TextInputEditText>(R.id.register_contact_info_email_value).text.toString()
                    Coroutines.setFieldError(findViewById(R.id.register_contact_info_email), false)
                    findViewById<ErrorBox>(R.id.register_checkbox_mail_error_box).visibility = View.GONE
                } else {
                    Coroutines.setFieldError(findViewById(R.id.register_contact_info_email), true)
                    findViewById<ErrorBox>(R.id.register_checkbox_mail_error_box).visibility = View.VISIBLE
                    findViewById<ErrorBox>(R.id.register_checkbox_mail_error_box).setErrorTextContent(
                        getString(R.string.register_client_not_valid_mail_error_message)
                    )
                    fieldsAreOK = false
                }
            }

            /*
                Checkeo del número de teléfono del usuario. En caso de que no se haya introducido un número
                válido, se muestra el correspondiente error box.
             */
            if (findViewById<TextInputEditText>(R.id.register_contact_info_phone_value).text.isNullOrEmpty()) {
                Coroutines.setFieldError(findViewById(R.id.register_contact_info_phone), true)
                findViewById<ErrorBox>(R.id.register_checkbox_phone_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {
                // The phone pattern comes from a string resource, and matches must cover the whole
                // trimmed number.
                val pattern = getString(R.string.mobile_number_validation).toRegex()
                val phone = findViewById<TextInputEditText>(R.id.register_contact_info_phone_value).text.toString().trim()

                if (!pattern.matches(phone)) {
                    Coroutines.setFieldError(findViewById(R.id.register_contact_info_phone), true)
                    findViewById<ErrorBox>(R.id.register_checkbox_phone_error_box).visibility = View.VISIBLE
                    findViewById<ErrorBox>(R.id.register_checkbox_phone_error_box).setErrorTextContent(
                        getString(
                            R.string.register_client_not_valid_phone_error_message
                        )
                    )
                    fieldsAreOK = false
                } else {
                    // registerInfo.number stores the trimmed phone, while eligibilityInfo.phone
                    // keeps the raw text. Eligibility email and name are filled only here, so they
                    // are set only when the phone check passes.
                    controller.registerInfo.number =
                        findViewById<TextInputEditText>(R.id.register_contact_info_phone_value).text.toString().trim()
                    controller.eligibilityInfo.phone =
                        findViewById<TextInputEditText>(R.id.register_contact_info_phone_value).text.toString()

                    controller.eligibilityInfo.email =
                        findViewById<TextInputEditText>(R.id.register_contact_info_email_value).text.toString().trim()
                    controller.eligibilityInfo.name =
                        findViewById<TextInputEditText>(R.id.registerNameValue).text.toString()

                    Coroutines.setFieldError(findViewById(R.id.register_contact_info_phone), false)
                    findViewById<ErrorBox>(R.id.register_checkbox_phone_error_box).visibility = View.GONE
                }
            }

            /*
                Checkeo de los términos y condiciones del usuario. En caso de que no se haya aceptado
                los términos y condiciones, se muestra el correspondiente error box.
             */
            if (!findViewById<AppCompatCheckBox>(R.id.terms_check).isChecked) {
                // Both the terms checkbox and the second checkbox must be ticked. Each has its own
                // error box.
                findViewById<ErrorBox>(R.id.register_checkbox_terms_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {
                findViewById<ErrorBox>(R.id.register_checkbox_terms_error_box).visibility = View.GONE
            }

            if (!findViewById<AppCompatCheckBox>(R.id.terms2_check).isChecked) {
                findViewById<ErrorBox>(R.id.register_checkbox_terms_2_error_box).visibility = View.VISIBLE
                fieldsAreOK = false
            } else {
                findViewById<ErrorBox>(R.id.register_checkbox_terms_2_error_box).visibility = View.GONE
            }

            if (fieldsAreOK) {
                // Keys are filled only after every check passed. The state is then set to Success
                // before the request starts, so the observer disables the button and shows the
                // loader while executeAsync runs on the controller's scope with RegisterCallback.
                controller.registerInfo.api_key = getString(R.string.api_key)
                controller.registerInfo.secret_key = "YOUR_SECRET_KEY"
                val viewModel = controller
                viewModel.state.value = RegisterState.Success
                viewModel.registerRequest.executeAsync(
                    viewModel.scope,
                    RegisterRequest.Params(viewModel.registerInfo),
                    RegisterCallback(viewModel)
                )
            } else {
                // A failed submission is reported to Firebase Analytics with a fixed section, a
                // details value of 422 and the error type "form_error_sign_up". Nothing is sent to
                // the controller in this case.
                val bundle = Bundle().apply {
                    putString("section", "CREAR CUENTA CLIENTE")
                    putInt("details", 422)
                    putString("error_type", "form_error_sign_up")
                }
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This event is logged on every resume, including returns from other activities, not only
        // the first display.
        val bundle = bundleOf(
            "screen_name" to "FORM CLIENTE",
            "screen_class" to "CREAR CUENTA"
        )
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
    }

    /**
     * Función que muestra el diálogo para seleccionar la fecha de nacimiento
     */
    private fun showBirthdatePicker(view: View) {
        val birthdate = BirthdatePickerDialog().apply {
            // This stops the picker from offering dates later than sixteen years ago.
            restrictToAdults = true
        }
        val listener = DateSetListener { selectedDate ->
            setBirthdate(selectedDate)
        }

        // The date picker starts at today's date when no calendar has been set on it.
        if (birthdate.calendar == null) {
            birthdate.calendar = Calendar.getInstance()
        }
        // The listener is attached before show, so the date picked in the dialog reaches
        // setBirthdate.
        birthdate.listener = listener
        birthdate.show(supportFragmentManager, "RegisterClientDatePicker")
    }

    /**
     * Función que actualiza el texto del campo fecha de nacimiento
     */
    private fun setBirthdate(calendar: Calendar) {
        // Writes the date as dd/MM/yyyy, so the SimpleDateFormat in the submit handler can read it
        // back.
        findViewById<TextInputEditText>(R.id.registerBirthdateValue).setText(
            Coroutines.formatDate(
                calendar, "dd/MM/yyyy"
            )
        )
    }

    /*
        Observación del estado del caso de uso. En caso de estado exitoso, se muestra el loading de progreso.
        En caso de que el estado sea de fallo, se detiene la visualización del loading de progreso
        y se redirige a una actividad genérica de error.
     */
    private fun observeState(state: RegisterState) {
        // Success is set by the submit handler just before the request starts. Idle triggers the
        // verification step, and Failure sends the user to the generic error screen.
        when (state) {
            is RegisterState.Idle -> {
                // Sends the mobile prefix resource, the current phone field text, the member nid
                // saved by the last passed document check, and an empty last argument.
                AppConfig.Shared.sendVerificationCode(
                    getString(R.string.mobile_number_prefix),
                    findViewById<AppCompatEditText>(R.id.register_contact_info_phone_value).text.toString(),
                    nid,
                    ""
                ) { _, code, _ ->
                    findViewById<Button>(R.id.register_continue_button).isEnabled = true
                    // The button and loader are restored whatever code comes back, so the form
                    // stays usable after a rejected request.
                    findViewById<MMLoading>(R.id.registerLoading)?.hideLoading()
                    // Only code 200 saves the phone and navigates. Any other code leaves the user
                    // on the form.
                    if (code == 200) {
                        AppConfig.Shared.setMobilePhone(findViewById<AppCompatEditText>(R.id.register_contact_info_phone_value)?.text?.toString())

                        if (!fromInvitation) {
                            // The result is saved with toString, so a null employeeFlow stores the
                            // text "null" under "registerUserType".
                            val userType = when (employeeFlow) {
                                true -> UserType.EMPLOYEE
                                false -> UserType.CUSTOMER
                                null -> null
                            }

                            Coroutines.saveValue(AppConfig.shared.context, "registerUserType", userType.toString())
                            // The primary flow passes the collected eligibilityInfo to the
                            // verification screen, and a null employeeFlow is sent as false.
                            NavigationLauncher.launchVerificationCode(
                                this,
                                VerificationType.REGISTER_PRIMARY,
                                userExist = false,
                                controller.eligibilityInfo,
                                employeeFlow ?: false
                            )
                        } else {
                            // The invitation flow uses the secondary verification type and passes
                            // no eligibility info.
                            NavigationLauncher.launchVerificationCode(
                                this,
                                VerificationType.REGISTER_SECONDARY,
                                false,
                                null,
                                employeeFlow = employeeFlow ?: false
                            )
                        }
                    }
                }
            }

            is RegisterState.Success -> {
                // Disabling the button while the request runs stops repeated submissions. The Idle
                // and Failure branches enable it again.
                findViewById<Button>(R.id.register_continue_button).isEnabled = false
                findViewById<MMLoading>(R.id.registerLoading)?.showLoading()
            }

            is RegisterState.Failure -> {
                // Restores the form before opening the generic error activity.
                findViewById<Button>(R.id.register_continue_button).isEnabled = true
                findViewById<MMLoading>(R.id.registerLoading)?.hideLoading()
                NavigationLauncher.launchGenericErrorActivity(this, false)
            }
        }
    }

    /**
     * Each DocumentType uses its own regex string resource, and matches must cover the whole
     * document string. The when has no else branch, so any new DocumentType value needs its own
     * branch here for the code to compile.
     */
    private fun isValidDocument(doc: String, documentType: DocumentType) = when (documentType) {
        DocumentType.NIF -> getString(R.string.dni_validation).toRegex().matches(doc)
        DocumentType.NIE -> getString(R.string.nie_validation).toRegex().matches(doc)
        DocumentType.PASSPORT -> getString(R.string.passport_validation).toRegex().matches(doc)
    }
}
