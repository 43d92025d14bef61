/*
 * Shows a full-screen error page for the videocall flow, choosing title, image, texts and button
 * actions from the error kind passed in the launching intent under ERROR_TYPE. For most kinds it
 * also reports the current consultation to the optional ConsultationType.callback, either through
 * onConsultationInfo or through saveErrorInfo with a VideocallInfoResponse built from
 * ConsultationType's shared info, patient name and doctor. Retry buttons navigate back into the
 * videocall through BaseVideocallActivity.navigate, resend a call argument through the view model
 * whose results onCreate observes, or run checkIfPendingCall, which checks the session before
 * asking for pending-call status. A failure in any of these opens a retry dialog that either
 * repeats the same step or finishes the activity.
 */
package com.seldano.videocall.presentation.error

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.core.AnalyticsEvent
import app.core.ApiResult
import app.core.AuthManager
import app.core.AuthManager.InfoCallback
import app.core.AuthManager.NpsListener
import app.core.BaseVideocallActivity
import app.core.CallArgument
import app.core.ChatViewModel
import app.core.ConsultationType
import app.core.ErrorType
import app.core.ErrorViewModelFactory
import app.core.PendingCallCallback
import app.core.StatusServerVc
import app.core.VideocallNotifier
import app.core.extractToken
import app.core.logEvent
import app.core.preventDoubleClick
import app.core.scope
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.R
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallInfoResponse
import java.sql.Timestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Expects the ERROR_TYPE extra to hold the toString() of an ErrorType. If the extra is missing or
 * matches no branch, no branch runs, so the layout keeps its default texts and only the close icon
 * gets a click action here.
 */
internal class ErrorActivity : BaseVideocallActivity() {

    /**
     * Built through ErrorViewModelFactory; its results LiveData carries the outcome of every
     * sendCallArgument call made from this screen.
     */
    private val viewModel: ChatViewModel by viewModels { ErrorViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.seldano_vc_activity_error)

        // The observer is tied to this activity's lifecycle. AbortResult logs the abort event and
        // leaves for the videocall screen. Error opens the retry dialog with retry=true, so its
        // positive button sends the call argument again. Any other result is ignored.
        viewModel.results.observe(this) { result ->
            when (result) {
                is ApiResult.AbortResult -> {
                    FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.VIDEOCALL_ABORTED)
                    BaseVideocallActivity.navigate(this)
                }
                is ApiResult.Error -> showRetryDialog(true)
                else -> {}
            }
        }

        // The close icon finishes the activity for every error kind, including the ones that hide
        // the cancel button.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        // Compares the extra against each ErrorType's toString(), so the sender must put that
        // exact string in the intent.
        when (intent.extras?.getString(ERROR_TYPE)) {
            ErrorType.CONNECTION.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_connect_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_connect))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_connect_description)
                findViewById<TextView>(R.id.btInitVideoCall).text = getString(R.string.seldano_vc_error_connect_retry_button)
                findViewById<TextView>(R.id.btCancel).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.btCancel).text = getString(R.string.seldano_vc_error_connect_cancel_button)

                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    BaseVideocallActivity.navigate(this)
                }

                findViewById<TextView>(R.id.btCancel).setOnClickListener {
                    finish()
                }

                // CONNECTION reports only consultation info stamped with the current time and
                // saves no error info, unlike the VIDEOCALL_EXIST, VIDEOCALL, TIMEOUT and REJECTED
                // branches. Nothing is reported when no callback is set.
                ConsultationType.callback?.onConsultationInfo(
                    ConsultationType.info.consultation,
                    ConsultationType.info.id,
                    ConsultationType.info.type,
                    ConsultationType.info.speciality,
                    ConsultationType.patientName(),
                    ConsultationType.doctor()?.name,
                    ConsultationType.doctor()?.hash,
                    Timestamp(System.currentTimeMillis())
                )
            }
            ErrorType.VIDEOCALL_EXIST.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_videocall_exist_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_vc))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_videocall_exist_description)
                findViewById<TextView>(R.id.btInitVideoCall).text = getString(R.string.seldano_vc_error_videocall_exist_create)
                findViewById<TextView>(R.id.btCancel).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.btCancel).text = getString(R.string.seldano_vc_error_videocall_exist_resume)

                // The create button first saves error info under existErrorType, then asks the
                // view model to send the NOT_NEEDED call argument if a token can be extracted from
                // the info. The outcome reaches the observer set up above. If extractToken gives
                // null, saving the info is all that happens.
                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    ConsultationType.callback?.let {
                        it.saveErrorInfo(
                            hashMapOf(
                                it.errorTypeKey to it.existErrorType,
                                it.infoKey to VideocallInfoResponse(
                                    ConsultationType.info.consultation,
                                    ConsultationType.info.id,
                                    ConsultationType.info.type,
                                    ConsultationType.info.speciality,
                                    ConsultationType.patientName(),
                                    ConsultationType.doctor()?.name,
                                    ConsultationType.doctor()?.hash,
                                    Timestamp(System.currentTimeMillis()),
                                    null
                                )
                            )
                        )
                    }
                    ConsultationType.info.extractToken()?.let {
                        viewModel.sendCallArgument(it, CallArgument.NOT_NEEDED.value)
                    }
                }

                // Resume does not navigate directly. It first confirms the session and looks up
                // the pending call, and the status it finds decides how to navigate.
                findViewById<TextView>(R.id.btCancel).setOnClickListener {
                    checkIfPendingCall()
                }
            }
            // Only the title, image and description are changed here, so both buttons keep the
            // texts the layout gives them.
            ErrorType.VIDEOCALL.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_videocall_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_vc))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_videocall_description)

                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    BaseVideocallActivity.navigate(this)
                }

                findViewById<TextView>(R.id.btCancel).setOnClickListener {
                    finish()
                }

                // The error info is saved as soon as the screen is set up for this kind, not when
                // a button is pressed.
                ConsultationType.callback?.let {
                    it.saveErrorInfo(
                        hashMapOf(
                            it.errorTypeKey to it.videocallErrorType,
                            it.infoKey to VideocallInfoResponse(
                                ConsultationType.info.consultation,
                                ConsultationType.info.id,
                                ConsultationType.info.type,
                                ConsultationType.info.speciality,
                                ConsultationType.patientName(),
                                ConsultationType.doctor()?.name,
                                ConsultationType.doctor()?.hash,
                                Timestamp(System.currentTimeMillis()),
                                null
                            )
                        )
                    )
                }
            }
            ErrorType.TIMEOUT.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_timeout_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_timeout))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_timeout_description)
                findViewById<TextView>(R.id.btInitVideoCall).text = getString(R.string.seldano_vc_error_timeout_init_again)
                // With cancel hidden, the user can only start again or leave through the close
                // icon, because back is ignored.
                findViewById<TextView>(R.id.btCancel).visibility = View.GONE

                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    // Unlike the other retry buttons, this one asks navigate for a restart.
                    BaseVideocallActivity.navigate(this, restart = true)
                }

                ConsultationType.callback?.let {
                    it.saveErrorInfo(
                        hashMapOf(
                            it.errorTypeKey to it.timeoutErrorType,
                            it.infoKey to VideocallInfoResponse(
                                ConsultationType.info.consultation,
                                ConsultationType.info.id,
                                ConsultationType.info.type,
                                ConsultationType.info.speciality,
                                ConsultationType.patientName(),
                                ConsultationType.doctor()?.name,
                                ConsultationType.doctor()?.hash,
                                Timestamp(System.currentTimeMillis()),
                                null
                            )
                        )
                    )
                }
            }
            // Title and description come from the professional strings, and the single button only
            // closes the screen.
            ErrorType.VIDEOCALL_REJECTED.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_professional_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_vc))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_professional_description)
                findViewById<TextView>(R.id.btInitVideoCall).text = getString(R.string.seldano_vc_error_professional_ok)
                findViewById<TextView>(R.id.btCancel).visibility = View.GONE

                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    finish()
                }

                ConsultationType.callback?.let {
                    it.saveErrorInfo(
                        hashMapOf(
                            it.errorTypeKey to it.rejectedErrorType,
                            it.infoKey to VideocallInfoResponse(
                                ConsultationType.info.consultation,
                                ConsultationType.info.id,
                                ConsultationType.info.type,
                                ConsultationType.info.speciality,
                                ConsultationType.patientName(),
                                ConsultationType.doctor()?.name,
                                ConsultationType.doctor()?.hash,
                                Timestamp(System.currentTimeMillis()),
                                null
                            )
                        )
                    )
                }
            }
            // Same as CONNECTION except for the description and the main button text. The
            // consultation is again reported through onConsultationInfo rather than saveErrorInfo.
            ErrorType.VIDEOCALL_CONNECTION.toString() -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_error_connect_title)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_error_connect))
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_error_videocall_connect_description)
                findViewById<TextView>(R.id.btInitVideoCall).text = getString(R.string.seldano_vc_error_init_again)
                findViewById<TextView>(R.id.btCancel).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.btCancel).text = getString(R.string.seldano_vc_error_connect_cancel_button)

                findViewById<TextView>(R.id.btInitVideoCall).setOnClickListener {
                    BaseVideocallActivity.navigate(this)
                }

                findViewById<TextView>(R.id.btCancel).setOnClickListener {
                    finish()
                }

                ConsultationType.callback?.onConsultationInfo(
                    ConsultationType.info.consultation,
                    ConsultationType.info.id,
                    ConsultationType.info.type,
                    ConsultationType.info.speciality,
                    ConsultationType.patientName(),
                    ConsultationType.doctor()?.name,
                    ConsultationType.doctor()?.hash,
                    Timestamp(System.currentTimeMillis())
                )
            }
        }

        // Runs after the when block for every error kind, including an unmatched one.
        findViewById<TextView>(R.id.btInitVideoCall).preventDoubleClick()
        window.preventDoubleClick()
    }

    /**
     * Runs in two steps. AuthManager.checkSession calls the listener, and on success the
     * pending-call use case runs for the patient name and reports through infoCallback. A failure
     * at either step shows the retry dialog with retry=false, whose retry button calls this method
     * again. A null VideocallInfo ends the flow with no navigation and no dialog.
     */
    private fun checkIfPendingCall() {
        val listener = object : NpsListener {
            override fun onSuccess() {
                val infoCallback = object : InfoCallback {
                    override fun onInfo(videocallInfo: VideocallInfo?) {
                        videocallInfo?.let {
                            // For example, a status equal to StatusServerVc.ON_HOLD.value or
                            // ASSIGNED.value leads to navigate(this, true). Any other non-null
                            // status leads to navigate with restart = false.
                            if (it.status == StatusServerVc.ON_HOLD.value || it.status == StatusServerVc.ASSIGNED.value) {
                                BaseVideocallActivity.navigate(this@ErrorActivity, true)
                            } else {
                                BaseVideocallActivity.navigate(this@ErrorActivity, restart = false)
                            }
                        }
                    }

                    override fun onError(errorMessage: String?) {
                        showRetryDialog(false)
                    }
                }

                // Without a patient name the use case is never run. The error goes straight to
                // infoCallback.onError, so the user sees the retry dialog.
                if (ConsultationType.patientName() != null) {
                    AuthManager.pendingCallUseCase.execute(scope(), VideocallNotifier.Parameters(ConsultationType.patientName()!!), PendingCallCallback(infoCallback))
                } else {
                    infoCallback.onError("You should login before invoke checkIfPendingCall()")
                }
            }

            override fun onError(errorMessage: String?) {
                showRetryDialog(false)
            }
        }

        // Session check runs in the background and reports back through the listener
        CoroutineScope(Dispatchers.IO).launch {
            // Each call creates a new scope, so every retry from the dialog starts its own session
            // check.
            AuthManager.checkSession(listener)
        }
    }

    /**
     * The retry flag decides what the positive button repeats. True resends the call argument and
     * is used when the view model reports Error. False reruns checkIfPendingCall and is used for
     * session and pending-call failures. The negative button always finishes the activity.
     */
    private fun showRetryDialog(retry: Boolean) {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.seldano_vc_retry_title))
            setMessage(getString(R.string.seldano_vc_retry_message))
            setPositiveButton(
                getString(R.string.seldano_vc_retry_button_retry)
            ) { _, _ ->
                if (retry) {
                    // If no token can be extracted, pressing retry only closes the dialog and
                    // sends nothing.
                    ConsultationType.info.extractToken()?.let {
                        viewModel.sendCallArgument(it, CallArgument.NOT_NEEDED.value)
                    }
                } else {
                    checkIfPendingCall()
                }
            }
            setNegativeButton(
                getString(R.string.seldano_vc_retry_button_exit)
            ) { _, _ ->
                finish()
            }
            create().show()
        }
    }

    /**
     * Returns without calling super, so the system back action does nothing on this screen and the
     * user must use one of its buttons or the close icon.
     */
    override fun onBackPressed() {
        return
    }

    companion object {

        /**
         * Intent extra key read in onCreate. Its value must be an ErrorType's toString() for any
         * branch to match.
         */
        const val ERROR_TYPE = "errortype"
    }
}
