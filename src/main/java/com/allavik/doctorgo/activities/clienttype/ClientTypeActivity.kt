/*
 * Drives a sign-up screen where the user picks the member or non-member path, can validate a
 * promotional code, and then continues to registration, pre-confirmation or a web page. onCreate
 * wires the cards, code box and buttons to helper listeners that receive the activity itself, and
 * subscribes handleViewState to the view model's viewState. A successful validation is kept in
 * promotionalCodeState, which onContinueClick later reads to choose the next screen. Each onResume
 * resets the cards, returns clientType to CLIENT through restoreViewState and logs a screen view.
 */
package com.allavik.doctorgo.activities.clienttype

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import app.core.AnalyticsEvent
import app.core.BaseActivity3
import app.core.ClientCardState
import app.core.ClientPrefix
import app.core.ClientType
import app.core.ClientTypePromotionalCodeListener
import app.core.ClientTypeViewModel
import app.core.ClientTypeViewState
import app.core.DefaultClientTypeViewModel
import app.core.DoctorGoUrl
import app.core.MemberCardCallback
import app.core.NavigationLauncher
import app.core.NotMemberCardCallback
import app.core.PromotionalCodeState
import app.core.R_id
import androidx.core.os.bundleOf
import app.core.applyStyle

import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.views.MMLoading
import com.allavik.doctorgo.views.client.ClientCard
import com.allavik.doctorgo.views.client.ClientTypePromotionalCodeBox
import com.allavik.doctorgo.views.error.ErrorBox
import com.yoigo.doctorgo.R

class ClientTypeActivity : BaseActivity3() {
    /**
     * Created lazily on first access through the activity-scoped viewModels delegate, with the
     * lambda supplying how the instance is built.
     */
    val viewModel: ClientTypeViewModel by viewModels { DefaultClientTypeViewModel() }
    /**
     * Read by onContinueClick to pick the path; null makes the continue tap do nothing, and
     * restoreViewState sets it to CLIENT on every resume.
     */
    var clientType: ClientType? = null
    /**
     * Holds the last successfully validated code; it is null before any success and again after an
     * error.
     */
    private var promotionalCodeState: PromotionalCodeState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.client_type_activity)
        displayCloseToast = false
        // The observer is tied to this activity as lifecycle owner, so state updates reach
        // handleViewState only through this subscription.
        viewModel.viewState.observe(this) { handleViewState(it) }

        findViewById<Button>(R_id.client_type_activity_continue_button).setOnClickListener { onContinueClick(it) }
        findViewById<ClientCard>(R_id.client_type_activity_member_clientcard).setClientCardCallback(MemberCardCallback(this))
        findViewById<ClientCard>(R_id.client_type_activity_not_member_clientcard).setClientCardCallback(
            NotMemberCardCallback(
                this
            )
        )
        findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container).setPromotionalCodeBoxCallback(
            ClientTypePromotionalCodeListener(this)
        )
        findViewById<TextView>(R_id.client_type_activity_invitation_label).setOnClickListener { onInvitationClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // The code box and both cards are reset before restoreViewState runs, so a stored valid
        // code's success state is applied on top of the reset rather than being overwritten by it.
        findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container).setClientCardContent(
            ClientCardState.LABEL_ONLY_STATE.value
        )
        findViewById<ClientCard>(R_id.client_type_activity_member_clientcard).setPressedState(true)
        findViewById<ClientCard>(R_id.client_type_activity_not_member_clientcard).setPressedState(false)
        restoreViewState()
        // Every resume logs a screen view, so returning from a launched screen counts as another
        // view.
        val bundle = Bundle().apply {
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "ERES CLIENTE"
            )
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CREAR CUENTA")
        }
        FirebaseAnalytics.getInstance(this@ClientTypeActivity)
            .logEvent(AnalyticsEvent.SCREEN_VIEW.value, bundle)
    }

    private fun onContinueClick(view: View) {

        // With clientType still null the else branch is taken and the tap has no effect.
        when (clientType) {
            ClientType.CLIENT -> {
                val bundle = bundleOf(
                    "section" to "CREAR CUENTA",
                    "details" to "CONTINUAR COMO CLIENTE")
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.CLICK.value,bundle)

                // The validated code is tested with startsWith against each ClientPrefix's string
                // form, and the first constant in declaration order that matches wins; for
                // example, a code "AB123" matches a constant whose string is "AB".
                val prefGroup = promotionalCodeState?.code ?: ""
                val clientPrefix = ClientPrefix.values().firstOrNull {
                    prefGroup.startsWith(it.toString())
                }

                // Codes with a known client prefix go straight to registration
                if (clientPrefix != null) {
                    // The validated code is forwarded to registration together with the two fixed
                    // boolean flags.
                    NavigationLauncher.launchRegisterClientActivity(
                        this,
                        false,
                        promotionalCodeState?.code,
                        true
                    )
                } else {
                    // The code forwarded here is null when no code was validated or the last
                    // validation failed.
                    NavigationLauncher.launchPreConfirmationActivity(
                        this,
                        promotionalCodeState?.code
                    )
                }
            }
            ClientType.NOT_CLIENT -> {
                val bundle = bundleOf(
                    "section" to "CREAR CUENTA",
                    "details" to "CONTINUAR COMO NO CLIENTE"
                )
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.CLICK.value, bundle)
                // The non-client path ignores any validated promotional code and opens only the
                // pre-login web page.
                NavigationLauncher.launchWebviewQS(this, DoctorGoUrl.PreLogin.id)
            }
            else -> {}
        }
    }

    private fun onInvitationClick(view: View) {
        NavigationLauncher.launchInvitationCodeActivity(this)
    }

    /**
     * Empty shows the loader, Success stores the code and shows conditions, and Error clears the
     * stored code and reports the failure.
     */
    private fun handleViewState(state: ClientTypeViewState) {
        when (state) {
            is ClientTypeViewState.Empty -> {
                findViewById<MMLoading>(R_id.clientTypeLoading)?.showLoading()
            }
            is ClientTypeViewState.Success -> {
                findViewById<MMLoading>(R_id.clientTypeLoading)?.hideLoading()
                // The valid flag set here is what restoreViewState checks to re-show the success
                // state on the next resume.
                promotionalCodeState = PromotionalCodeState(true, state.code)
                findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container).showSuccessState()

                // Codes with the group prefix change the continue button text
                if(state.code.startsWith("GRUPOMM")){
                    findViewById<Button>(R_id.client_type_activity_continue_button).text = "CONFIRMAR Y REGISTRAR EN DOCTORGO"
                }

                // Only when the state carries HTML are the default conditions hidden and replaced
                // by the WebView; with a null base URL the page is loaded against the WebView's
                // blank default base.
                state.html?.also {
                    findViewById<Group>(R_id.default_conditions_items).visibility = View.GONE
                    findViewById<WebView>(R_id.client_type_yoigo_webview_conditions).visibility =
                        View.VISIBLE
                    findViewById<WebView>(R_id.client_type_yoigo_webview_conditions).loadDataWithBaseURL(
                        null,
                        it,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
            is ClientTypeViewState.Error -> {
                findViewById<MMLoading>(R_id.clientTypeLoading)?.hideLoading()
                // Clearing the state sends a later client continue tap down the pre-confirmation
                // path with a null code.
                promotionalCodeState = null

                val cont = findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container)
                val errorCode = state.errorCode

                // The error box is looked up inside the code box view, not at activity level.
                cont.findViewById<ErrorBox>(R_id.promotional_code_error_placeholder).visibility =
                    View.VISIBLE
                val bundle = Bundle().apply {
                    putString("section", "CREAR CUENTA")
                    // Unlike the click events, which carry string details, this event stores the
                    // numeric error code under details.
                    putInt("details", errorCode)
                    putString("error_type", "error_coupon")
                }
                FirebaseAnalytics.getInstance(cont.context).logEvent(
                    AnalyticsEvent.ERROR_SIGN_UP_PROCESS.value,
                    bundle
                )
            }
        }
    }

    private fun restoreViewState() {
        // The WebView is made visible again whenever any code state exists, showing whatever HTML
        // was last loaded into it.
        if (promotionalCodeState != null) {
            findViewById<Group>(R_id.default_conditions_items).visibility = View.GONE
            findViewById<WebView>(R_id.client_type_yoigo_webview_conditions).visibility =
                View.VISIBLE
        }
        // The CLIENT selection is forced on every resume, whatever the user had picked before
        // leaving the screen.
        clientType = ClientType.CLIENT
        findViewById<ClientCard>(R_id.client_type_activity_not_member_clientcard).setPressedState(false)
        showClientTypeTexts(ClientType.CLIENT)
        if (promotionalCodeState?.valid == true) {
            findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container).showSuccessState()
        }
    }

    /**
     * Swaps the three check headers, their descriptions and the button text between the client and
     * non-client string sets, passing headers through applyStyle; the CLIENT branch does not
     * change the code box's visibility, while NOT_CLIENT hides it.
     */
    fun showClientTypeTexts(type: ClientType) {

        // This group is made visible first so that the texts set below are shown for either type.
        findViewById<Group>(R_id.client_type_hideable_items_group).visibility = View.VISIBLE

        when (type) {
            ClientType.CLIENT -> {
                findViewById<AppCompatTextView>(R_id.client_type_activity_first_check_header).text =
                    getString(R.string.client_type_yoigo_first_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_first_check_description).text =
                    getString(R.string.client_type_yoigo_first_check_description)
                findViewById<AppCompatTextView>(R_id.client_type_activity_second_check_header).text =
                    getString(R.string.client_type_yoigo_second_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_second_check_description).text =
                    getString(R.string.client_type_yoigo_second_check_description)
                findViewById<AppCompatTextView>(R_id.client_type_activity_third_check_header).text =
                    getString(R.string.client_type_yoigo_third_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_third_check_description).text =
                    getString(R.string.client_type_yoigo_third_check_description)
                findViewById<Button>(R_id.client_type_activity_continue_button).text =
                    getString(R.string.client_type_yoigo_client_button_text)
            }
            ClientType.NOT_CLIENT -> {
                findViewById<AppCompatTextView>(R_id.client_type_activity_first_check_header).text =
                    getString(R.string.client_type_not_yoigo_first_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_first_check_description).text =
                    getString(R.string.client_type_not_yoigo_first_check_description)
                findViewById<AppCompatTextView>(R_id.client_type_activity_second_check_header).text =
                    getString(R.string.client_type_not_yoigo_second_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_second_check_description).text =
                    getString(R.string.client_type_not_yoigo_second_check_description)
                findViewById<AppCompatTextView>(R_id.client_type_activity_third_check_header).text =
                    getString(R.string.client_type_not_yoigo_third_check_header).applyStyle()
                findViewById<AppCompatTextView>(R_id.client_type_activity_third_check_description).text =
                    getString(R.string.client_type_not_yoigo_third_check_description)
                findViewById<Button>(R_id.client_type_activity_continue_button).text =
                    getString(R.string.client_type_not_yoigo_client_button_text)

                // Hiding the code box stops the non-client path from entering a promotional code,
                // which its continue action would not use anyway.
                findViewById<ClientTypePromotionalCodeBox>(R_id.client_type_activity_validate_code_container).visibility =
                    View.GONE
            }
        }
    }
}
