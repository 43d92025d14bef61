/*
 * Lets the user type an invitation code, redeems it through the view model's use case, and then
 * opens registration or an error screen depending on the resulting state. A continue click sets
 * Loading and starts the asynchronous redeem. Every state change then reaches handleViewState
 * through the LiveData observer registered in onCreate. That method toggles the spinner, logs
 * analytics and launches the next activity.
 */
package com.allavik.doctorgo.activities.invitation

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import app.core.AnalyticsEvent
import app.core.CodeInputListener
import app.core.InvitationCodeRequest
import app.core.InvitationCodeViewModel
import app.core.InvitationCodeViewModelFactory
import app.core.InvitationCodeViewState
import app.core.NavigationLauncher
import app.core.RedeemCallback
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.views.MMLoading
import com.allavik.doctorgo.views.codeinput.CodeInputBox
import com.yoigo.doctorgo.R

class InvitationCodeActivity : NavigationLauncher(), CodeInputListener {

    /**
     * The viewModels delegate creates the view model lazily with this factory on first access and
     * keeps it across configuration changes.
     */
    private val viewModel: InvitationCodeViewModel by viewModels { InvitationCodeViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invitation_code_activity)

        displayCloseToast = false

        // The observer is bound to this activity's lifecycle, so states are delivered to
        // handleViewState only while the activity is at least started.
        viewModel.viewState.observe(this, ::handleViewState)

        val codeBox = findViewById<CodeInputBox>(R.id.invitation_code_activity_code_box)
        // The box calls back into setContinueEnabled, which is the only place shown that enables
        // or disables the continue button.
        codeBox.setOnCodeInputListener(this)

        val continueButton = findViewById<Button>(R.id.invitation_code_activity_continue_button)

        continueButton.setOnClickListener { v -> onContinueClicked(v) }
    }

    override fun onResume() {
        super.onResume()

        val contentObject =
            bundleOf("screen_name" to "ENTRADA_INVITACIÓN", "screen_class" to "CREAR CUENTA")

        // This is logged on every resume, so coming back from the error screen records another
        // screen view.
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, contentObject)
    }

    /**
     * This is the CodeInputListener callback. It looks the button up again instead of keeping it
     * in a field.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        val continueButton = findViewById<Button>(R.id.invitation_code_activity_continue_button)
        continueButton.isEnabled = enabled
    }

    private fun onContinueClicked(view: View) {
        // Whatever text the box holds at click time is sent as is.
        val code = findViewById<CodeInputBox>(R.id.invitation_code_activity_code_box).text.toString()

        // Show the loading state, then ask the use case to redeem the entered code
        viewModel.viewState.value = InvitationCodeViewState.Loading
        // Nothing is awaited here. The spinner stays until a later state reaches handleViewState.
        viewModel.redeemInvitationCode.executeAsync(
            viewModel.scope,
            InvitationCodeRequest.Code(code),
            RedeemCallback(viewModel)
        )
    }

    private fun handleViewState(viewState: InvitationCodeViewState) {
        when (viewState) {
            is InvitationCodeViewState.Loading -> {
                // The safe call skips the spinner when no view with this id is found in the
                // layout.
                findViewById<MMLoading>(R.id.invitationLoading)?.showLoading()
            }
            is InvitationCodeViewState.Success -> {
                findViewById<MMLoading>(R.id.invitationLoading)?.hideLoading()
                // A Success that is not valid still reaches the error screen, but with true, while
                // the Error state below passes false.
                if (viewState.isValid) {
                    val contentObject = bundleOf(
                        "section" to "CREAR CUENTA",
                        "details" to "invite_coupon_ok"
                    )
                    FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SIGN_UP_PROCESS.eventName, contentObject)
                    // The code is read from the box again when the state arrives, not kept from
                    // the click.
                    val code = findViewById<CodeInputBox>(R.id.invitation_code_activity_code_box).text.toString()

                    NavigationLauncher.launchRegisterClientActivity(
                        this,
                        true,
                        code,
                        false
                    )

                } else {

                    val contentObject = Bundle().apply {
                        putString("section", "CREAR CUENTA")
                        // Detail 202 marks a rejected code, separate from the 400 logged for the
                        // Error state.
                        putInt("details", 202)
                        putString("error_type", "error_invite_coupon")
                    }
                    FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, contentObject)

                    NavigationLauncher.launchInvitationErrorActivity(
                        this,
                        true
                    )
                }
            }
            is InvitationCodeViewState.Error -> {
                findViewById<MMLoading>(R.id.invitationLoading)?.hideLoading()
                // The box is cleared so the user has to type the code again after a failed
                // request.
                findViewById<CodeInputBox>(R.id.invitation_code_activity_code_box).setText("")

                val contentObject = Bundle().apply {
                    putString("section", "CREAR CUENTA")
                    // Detail 400 lets analytics tell a failed request apart from the 202 logged
                    // for a rejected code.
                    putInt("details", 400)
                    putString("error_type", "error_invite_coupon")
                }
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, contentObject)

                NavigationLauncher.launchInvitationErrorActivity(
                    this,
                    false
                )
            }
        }
    }

}
