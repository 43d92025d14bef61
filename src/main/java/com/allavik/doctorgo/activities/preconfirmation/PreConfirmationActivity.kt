/*
 * Collects an ID document number, its document type and a mobile phone, checks each against a
 * regex from string resources, and requires the terms checkbox before asking the eligibility use
 * case for a result. The ID and its type are written into viewModel.requiredInfo while the click
 * handler validates them, so the request built at the end of the same click carries those values.
 * Outcomes arrive through viewState, which onCreate observes; handleState then stores the entered
 * data and moves to registration or verification, or shows errors and counts failures.
 */
package com.allavik.doctorgo.activities.preconfirmation

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import app.core.ActivityState
import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.Coroutines
import app.core.DocumentType
import app.core.EligibilityLimitType
import app.core.EligibilityResultHandler
import app.core.EligibilityInfoViewModel
import app.core.EligibilityParams
import app.core.EligibilityViewModelFactory
import app.core.NavigationLauncher
import androidx.core.os.bundleOf
import app.core.VerificationType
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_yoigo_client_login.*

class PreConfirmationActivity : NavigationLauncher() {

    // The view model is built by EligibilityViewModelFactory, and its requiredInfo and viewState
    // are shared by the click handler and handleState.
    private val viewModel: EligibilityInfoViewModel by viewModels { EligibilityViewModelFactory() }

    // Defaults to NIF and persists across clicks: if the dropdown text matches no label, the type
    // from the previous click is kept.
    private var documentType: DocumentType = DocumentType.NIF
    // Stays null unless the launching intent carries a "promotionalCode" extra; it is forwarded to
    // the registration screen.
    private var promotionalCode: String? = null
    // Counts every ErrorState result, whatever its status code, and goes back to 0 when it reaches
    // 5.
    private var failedAttempts = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yoigo_client_login)
        displayCloseToast = false

        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.containsKey("promotionalCode")) {
                promotionalCode = extras.getString("promotionalCode")
            }
        }

        // View Model
        viewModel.viewState.observe(this) { handleState(it) }

        // Set Spinner Adapter
        val support = resources.getStringArray(R.array.preconfirmation_form_type_doc_values)
        val spinnerAdapter = ArrayAdapter(this, R.layout.item_custom_spinner, support)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        client_pre_confirmation_id_dropbox_value.setDropDownBackgroundResource(R.color.seldano_white)
        client_pre_confirmation_id_dropbox_value.setAdapter(spinnerAdapter)

        // Passing false sets the text without filtering the dropdown list by it; the type lookup
        // in the click handler compares this displayed text with each DocumentType label.
        client_pre_confirmation_id_dropbox_value.setText(getString(R.string.pre_confirmation_dni_text), false)

        //Privacy link
        terms_check_text.movementMethod = LinkMovementMethod.getInstance()
        // fromHtml turns the markup in the terms string into spans, and the LinkMovementMethod set
        // above makes any links in them clickable.
        terms_check_text.text = Html.fromHtml(getString(R.string.pre_confirmation_activity_terms_text))

        client_pre_confirmation_support_label.setOnClickListener {
            NavigationLauncher.launchIdHowToInfoActivity(this)
        }

        // The three checks run independently, so every invalid field shows its error on the same
        // click; any single failure leaves isInputValid false and no request is sent.
        client_pre_confirmation_continue_button.setOnClickListener {
            // Input validation
            var isInputValid = true

            //Check if ID is empty
            if (client_pre_confirmation_id_value.text.isNullOrEmpty()) {
                client_pre_confirmation_id_error_placeholder.visibility = View.VISIBLE
                Coroutines.setFieldError(client_pre_confirmation_id_field, true)
                isInputValid = false
            } else {
                // The nid is stored trimmed and uppercased before its format is checked, so
                // requiredInfo can hold an invalid value, but that value is only sent when the
                // check passes.
                viewModel.requiredInfo.nid =
                    client_pre_confirmation_id_value.text.toString().trim().uppercase()
                // Matches the dropdown text against each type's localized label; for example, text
                // equal to getString(NIE.labelRes) selects NIE.
                val selectedDocumentType: DocumentType? =
                    DocumentType.values()
                        .firstOrNull { getString(it.labelRes) == client_pre_confirmation_id_dropbox_value.text.toString() }
                selectedDocumentType?.let { documentType = it }
                viewModel.requiredInfo.nid_type = documentType.name


                //Checking input validity
                val isDocumentValid = when (documentType) {
                    DocumentType.NIF -> client_pre_confirmation_id_value.text.toString().trim().uppercase().matches(getString(R.string.dni_validation).toRegex())
                    DocumentType.NIE -> client_pre_confirmation_id_value.text.toString().trim().uppercase().matches(getString(R.string.nie_validation).toRegex())
                    DocumentType.PASSPORT -> client_pre_confirmation_id_value.text.toString().trim().uppercase().matches(getString(R.string.passport_validation).toRegex())
                }

                if (!isDocumentValid) {
                    // Analytics register
                    val params = Bundle()
                    params.putString("section", "CREAR CUENTA")
                    // A format failure is logged with details 400 under the sign-up error event.
                    params.putInt("details", 400)
                    params.putString("error_type", "form_error_sign_up")
                    FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, params)
                    client_pre_confirmation_id_error_placeholder.visibility = View.VISIBLE
                    Coroutines.setFieldError(client_pre_confirmation_id_field, true)
                    client_pre_confirmation_id_error_placeholder.setErrorTextContent(getString(R.string.register_client_not_valid_id_error_message))
                    isInputValid = false
                } else {
                    client_pre_confirmation_id_error_placeholder.visibility = View.GONE
                    Coroutines.setFieldError(client_pre_confirmation_id_field, false)
                }
            }

            //Check if phone is empty
            if (client_pre_confirmation_mobile_phone_value.text.isNullOrEmpty()) {
                client_pre_confirmation_mobile_phone_error_placeholder.visibility = View.VISIBLE
                Coroutines.setFieldError(client_pre_confirmation_mobile_phone_field, true)
                isInputValid = false
            } else {
                client_pre_confirmation_mobile_phone_error_placeholder.visibility = View.GONE

                // The regex is tested on the trimmed text, but the value saved below is the
                // untrimmed text.
                val isPhoneValid = client_pre_confirmation_mobile_phone_value.text.toString().trim().matches(getString(R.string.mobile_number_validation).toRegex())

                if (isPhoneValid) {
                    Coroutines.setFieldError(client_pre_confirmation_mobile_phone_field, false)
                    // Save is phone is valid
                    viewModel.requiredInfo.phone = client_pre_confirmation_mobile_phone_value.text.toString()
                    client_pre_confirmation_mobile_phone_error_placeholder.visibility = View.GONE
                } else {
                    Coroutines.setFieldError(client_pre_confirmation_mobile_phone_field, true)
                    client_pre_confirmation_mobile_phone_error_placeholder.visibility = View.VISIBLE
                    client_pre_confirmation_mobile_phone_error_placeholder.setErrorTextContent(getString(R.string.register_client_not_valid_phone_error_message))
                    isInputValid = false
                }
            }

            // Accept terms checkbox validation
            if (!terms_check.isChecked) {
                client_pre_confirmation_terms_error_placeholder.setErrorTextContent(getString(R.string.pre_confirmation_accept_terms))
                client_pre_confirmation_terms_error_placeholder.visibility = View.VISIBLE
                isInputValid = false
            } else {
                client_pre_confirmation_terms_error_placeholder.visibility = View.GONE
            }

            // Send data to getting the eligibility
            if (isInputValid) {
                val eligibilityViewModel = viewModel
                // Setting Unavailable first makes the observer show the loading view before the
                // asynchronous call starts.
                eligibilityViewModel.viewState.value = ActivityState.Unavailable
                // The use case runs in the view model's coroutineScope, and the result handler is
                // given the same view model.
                eligibilityViewModel.eligibilityUseCase.executeAsync(
                    eligibilityViewModel.coroutineScope,
                    EligibilityParams(eligibilityViewModel.requiredInfo),
                    EligibilityResultHandler(eligibilityViewModel)
                )
            }
        }
    }

    // Logs a screen view each time the activity resumes, not only on creation.
    override fun onResume() {
        super.onResume()
        val params: Bundle = bundleOf("screen_name" to "CREAR CUENTA CLIENTE",
            "screen_class" to "CREAR CUENTA")
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, params)
    }

    // Idle leads to registration, ErrorState to error handling, and a null state does nothing.
    private fun handleState(rw: ActivityState?) {
        when (rw) {
            is ActivityState.Unavailable -> preConfirmationLoading?.showLoading()
            is ActivityState.Idle -> {
                // The stored DNI is trimmed but not uppercased, unlike the nid sent in
                // requiredInfo.
                AppConfig.Shared.setDni(client_pre_confirmation_id_value.text.toString().trim())
                // Saves the label resource id as a string, not the label text or the enum name.
                Coroutines.saveValue(AppConfig.Shared.context, "nid_type", documentType.labelRes.toString())
                AppConfig.Shared.setMobilePhoneTemporal(client_pre_confirmation_mobile_phone_value.text.toString().trim())
                NavigationLauncher.launchRegisterClientActivity(this, false, promotionalCode, false)
            }
            is ActivityState.ErrorState -> {
                preConfirmationLoading?.hideLoading()
                // Incremented before the status code is examined, so 404, 409 and unlisted codes
                // all count toward the limit.
                failedAttempts++
                when (rw.statusCode) {
                    404 -> {
                        val params = Bundle()
                        params.putString("section", "CREAR CUENTA")
                        params.putInt("details", rw.statusCode)
                        params.putString("error_type", "error_document_unknown")
                        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, params)

                        // Only 404 shows the document-not-found message; other codes besides 409
                        // change nothing on screen.
                        client_pre_confirmation_not_found_id_error_placeholder.visibility = View.VISIBLE
                    }
                    409 -> {
                        AppConfig.Shared.setDni(client_pre_confirmation_id_value.text.toString().trim())
                        AppConfig.Shared.setMobilePhoneTemporal(client_pre_confirmation_mobile_phone_value.text.toString().trim())
                        // On 409 the ID and trimmed phone are stored, then the verification code
                        // screen opens for ELIGIBILITY.
                        NavigationLauncher.launchVerificationCode(this, VerificationType.ELIGIBILITY, true, null, false)
                    }
                }
                // Too many failed attempts: reset the counter and show the limit screen
                if (failedAttempts == 5) {
                    failedAttempts = 0
                    NavigationLauncher.launchLimitLoginElegibilityActivity(this, EligibilityLimitType.LIMIT_ELEGIBILITY,
                        client_pre_confirmation_mobile_phone_value.text.toString().trim())
                }
            }
            // A null state is ignored.
            null -> {
            }
        }
    }
}
