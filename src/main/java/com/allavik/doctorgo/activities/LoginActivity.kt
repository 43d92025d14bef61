/*
 * Login screen that takes a mobile phone number and an identity document, checks the document
 * against the regex string resource for the chosen type, and asks the backend through
 * AppConfig.Shared to send a verification code. The response callback lands in onLoginResponse. On
 * HTTP 200 it stores the DNI and phone, logs analytics and moves to code verification; on any
 * other code it shows the error box. failedAttempts counts non-200 responses, and the fifth one
 * sends the user to the login-limit screen. showLoading and showError share the loading overlay,
 * and showError always hides it first.
 */
package com.allavik.doctorgo.activities

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import app.core.AnalyticsEvent
import app.core.AppConfig
import app.core.DocumentType
import app.core.EligibilityLimitType
import app.core.Encryption
import app.core.NavigationLauncher
import app.core.SignUpSpan
import app.core.VerificationType
import app.core.Coroutines
import com.google.firebase.analytics.FirebaseAnalytics
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_login.*
import java.util.Locale

class LoginActivity : NavigationLauncher() {
    /**
     * Kept when the dropdown text matches no DocumentType label, so validation defaults to NIF
     * until a type is recognised.
     */
    private var idType: DocumentType = DocumentType.NIF
    /**
     * Counts rejected responses for this activity instance. Only reaching five resets it; a 200
     * response leaves it unchanged.
     */
    private var failedAttempts = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        displayCloseToast = false

        activity_login_create_link.text = Html.fromHtml(getString(R.string.login_create_account_link))
        val dropdownTypeDocument = resources.getStringArray(R.array.register_form_type_doc_values)
        val adapter = ArrayAdapter(
                this, R.layout.item_custom_spinner, dropdownTypeDocument
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        activity_login_id_dropbox_value.setDropDownBackgroundResource(R.color.seldano_white)
        activity_login_id_dropbox_value.setAdapter(adapter)
        activity_login_id_dropbox_value.setText(getString(R.string.register_client_dni_text), false)

        // The clickable SignUpSpan runs from where login_create_account starts inside
        // login_create_account_link to the end of that string. For example, with a 20-character
        // link text and the phrase starting at index 12, characters 12 to 19 become the link.
        val spannableString = SpannableString(getString(R.string.login_create_account_link))
        spannableString.setSpan(SignUpSpan(this),
                getString(
                        R.string.login_create_account_link
                ).indexOf(getString(R.string.login_create_account)),
                getString(
                        R.string.login_create_account_link
                ).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        activity_login_create_link.text = spannableString
        // LinkMovementMethod is what lets taps on the span reach SignUpSpan.
        activity_login_create_link.movementMethod = LinkMovementMethod.getInstance()

        activity_login_support_label.setOnClickListener(::onSupportClick)
        activity_login_login_button.setOnClickListener(::onLoginClick)
    }

    private fun onLoginClick(view: View) {
        // Both fields are trimmed. The document is also upper-cased with Locale.ROOT, so the
        // result does not depend on the device language.
        val mobilePhone = activity_login_mobile_phone_value.text?.toString()?.trim() ?: ""
        val dni = activity_login_id_value.text?.toString()?.trim()?.toUpperCase(Locale.ROOT) ?: ""

        // Maps the dropdown's displayed text back to a DocumentType by comparing it with each
        // type's label string.
        val tipo = DocumentType.values()
                .find { getString(it.labelRes) == activity_login_id_dropbox_value.text.toString() }
        if (tipo != null) {
            this.idType = tipo
        }

        var isValidDocument = false

        // Each document type checks the same normalised value against its own regex resource. The
        // phone number itself is not validated here.
        when (this.idType) {
            DocumentType.NIF -> {
                isValidDocument = getString(R.string.dni_validation).toRegex()
                        .matches(dni)
            }
            DocumentType.NIE -> {
                isValidDocument = getString(R.string.nie_validation).toRegex()
                        .matches(dni)
            }
            DocumentType.PASSPORT -> {
                isValidDocument = getString(R.string.passport_validation).toRegex()
                        .matches(dni)
            }
        }

        if (!isValidDocument) {
            // Gestionar error si los datos introducidos no son válidos
            showError(R.string.login_error_text)
        } else {
            // When there is no network, the showError call below hides the overlay shown here.
            showLoading(true)
            if (Coroutines.isNetworkAvailable(this)) {
                // The callback forwards the DNI and phone the user typed, so onLoginResponse can
                // store or hash them.
                AppConfig.Shared.sendVerificationCode(getString(R.string.mobile_number_prefix),
                        mobilePhone,
                        dni,
                        "") { err, code, data ->
                            onLoginResponse(dni, mobilePhone, err, code, data)
                        }
            } else {
                showError(R.string.mobile_error_no_connectivity_network_found)
            }
        }
    }

    private fun onSupportClick(view: View) {
        NavigationLauncher.launchSupportActivity(this)
    }

    private fun onLoginResponse(dni: String, mobilePhone: String, exception: Exception?, code: Int, data: Any?) {
        showLoading(false)
        // Only 200 counts as success. The stored session token is hashed to set the analytics user
        // id, and the id falls back to empty when hashing yields null.
        if (code == 200) {
            AppConfig.Shared.setDni(dni)
            AppConfig.Shared.setMobilePhone(mobilePhone)

            val params = Bundle()
            params.putString("section", "LOGIN")
            params.putString("method", "Carnet Identidad, Numero Telefono")
            FirebaseAnalytics.getInstance(this).apply {
                logEvent(AnalyticsEvent.LOGIN.eventName, params)
                setUserId(Encryption.hash(AppConfig.Shared.getSessionToken()?.toByteArray()) ?: "")
            }

            NavigationLauncher.launchVerificationCode(this, VerificationType.LOGIN, false, null, false)
        } else if (code == 403) {

            // A 403 and every other non-200 code are handled the same way. Each is counted, logged
            // with the code in "details" and the phone's hash as user id, then shown as the
            // generic login error.
            failedAttempts++

            val params = Bundle()
            params.putString("section", "LOGIN")
            params.putString("method", "Carnet Identidad, Numero Telefono")
            params.putString("error_type", "Error de login")
            params.putInt("details", code)
            FirebaseAnalytics.getInstance(this).apply {
                logEvent(AnalyticsEvent.ERROR_LOGIN.eventName, params)
                setUserId(Encryption.hash(mobilePhone.toByteArray()) ?: "")
            }

            showError(R.string.login_error_text)
        } else {
            failedAttempts++

            val params = Bundle()
            params.putString("section", "LOGIN")
            params.putString("method", "Carnet Identidad, Numero Telefono")
            params.putString("error_type", "Error de login")
            params.putInt("details", code)
            FirebaseAnalytics.getInstance(this).apply {
                logEvent(AnalyticsEvent.ERROR_LOGIN.eventName, params)
                setUserId(Encryption.hash(mobilePhone.toByteArray()) ?: "")

            }

            showError(R.string.login_error_text)
        }

        // Checked after every response. With four earlier rejections, the fifth rejected response
        // resets the counter to 0 and opens the limit screen, passing the phone number.
        if (failedAttempts >= 5) {
            failedAttempts = 0
            NavigationLauncher.launchLimitLoginElegibilityActivity(this, EligibilityLimitType.LIMIT_LOGIN, mobilePhone)
        }

    }

    /**
     * Logs a LOGIN screen view each time the screen comes back to the foreground, not only when it
     * is created.
     */
    override fun onResume() {
        super.onResume()

        val params = Bundle()
        params.putString("screen_name", "LOGIN")
        params.putString("screen_class", "LOGIN")

        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, params)
    }

    /**
     * Hides the loading overlay before showing the message, so callers do not have to.
     */
    fun showError(messageRes: Int) {
        showLoading(false)
        activity_login_error_box.setErrorTextContent(getString(messageRes))
        activity_login_error_box.visibility = View.VISIBLE
    }

    fun showLoading(visible: Boolean) {
        if (visible) {
            loading_view.visibility = View.VISIBLE
        } else {
            loading_view.visibility = View.GONE
        }
    }
}
