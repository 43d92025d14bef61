/*
 * Shows the waiting screen before a videocall and moves to VideoCallActivity once the call can
 * start. CallViewModel publishes states, and handleViewState reacts to each one. The first fetch
 * runs in onCreate. Each Loaded result schedules another fetch five seconds later, until a
 * moderator cancellation stops it. Once the participant entry is ongoing, the start button is
 * bound, the expiry timer runs once, and a click calls startVideocall. An Idle state saves call
 * info through the callback and opens the call screen. State shared with the rest of the flow
 * lives in ConsultationType.currentInfo (id, videocallHash, expiry_time).
 */
package com.seldano.videocall.presentation.startvideocall

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.AnalyticsEvent
import app.core.BaseVideocallActivity
import app.core.CallArgument
import app.core.CallViewModel
import app.core.CallViewModelFactory
import app.core.ColorRes
import androidx.core.graphics.ColorUtils
import app.core.ConsultationType
import androidx.core.content.ContextCompat
import app.core.Coroutines
import app.core.ErrorType
import app.core.ExpiryTimer
import app.core.LayoutIds
import app.core.StatusServerVc
import app.core.StringRes
import app.core.VideoCallTitleBar
import app.core.VideocallState
import app.core.ViewIds
import app.core.videocallHash
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.domain.model.VideocallInfoResponse
import com.seldano.videocall.extensions.CircularImageTarget
import com.seldano.videocall.presentation.videocall.VideoCallActivity
import com.seldano.videocall.views.dialog.VCLoading
import java.sql.Timestamp
import java.util.HashMap

internal class StartVideocallActivity : BaseVideocallActivity() {

    val viewModel: CallViewModel by viewModels { CallViewModelFactory() }
    /**
     * Counts non-409 errors answered by another startVideocall, and is reset to 0 when the error
     * dialog appears.
     */
    private var retryCount = 0
    /**
     * Counts Empty results answered by a refetch, with the same limit and reset as retryCount.
     */
    private var pollRetryCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = VideoCallTitleBar(this)
        setContentView(LayoutIds.seldano_vc_activity_start_videocall)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Coroutines.logEvent(FirebaseAnalytics.getInstance(this), AnalyticsEvent.VIDEOCALL_READY)
        viewModel.state.observe(this, Observer(::handleViewState))

        val title = SpannableString(getString(StringRes.seldano_vc_start_videocall_timeout_title))
        val boldText = findViewById<TextView>(ViewIds.tvInitVideoCall).text.toString()
        // The timeout title must contain the start button's label, otherwise start is -1 and the
        // spans below get an invalid range.
        val start = title.indexOf(boldText)
        val end = start + boldText.length
        title.setSpan(ForegroundColorSpan(resources.getColor(ColorRes.seldano_vc_base_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A light base color (luminance above 0.5) gets a second, black span over the same range,
        // so the highlighted words are drawn in black instead.
        if (ColorUtils.calculateLuminance(ContextCompat.getColor(
                this,
                ColorRes.seldano_vc_base_color
            )) > 0.5) {
            title.setSpan(ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        title.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(ViewIds.tvTimeoutTitle).text = title

        // If no current doctor is set, the name argument is null and String.format inserts "null"
        // into the header.
        findViewById<TextView>(ViewIds.tvHeaderProfessional).text =
            String.format(getString(StringRes.seldano_vc_start_videocall_professional_name),
                ConsultationType.currentDoctor()?.name)
        val imageView = findViewById<ImageView>(ViewIds.ivProfessionalAvatar)
        Glide.with(imageView.context)
            .asBitmap()
            .load(ConsultationType.currentDoctor()?.avatar)
            .apply(RequestOptions.circleCropTransform())
            .into(CircularImageTarget(imageView, 0f, Color.WHITE))

        findViewById<TextView>(ViewIds.btCancel).setOnClickListener(::onCancelClicked)
        (titleBar as VideoCallTitleBar).clickClose = ::onCloseClicked
        // application accessibility
        Coroutines.applyAccessibility(findViewById<TextView>(ViewIds.tvHeaderProfessional))
        Coroutines.applyAccessibility(findViewById<TextView>(ViewIds.tvInitVideoCall))
        Coroutines.applyAccessibility(window)
        // The loading view stays up until a Loaded state with an ongoing participant hides its
        // container.
        findViewById<VCLoading>(ViewIds.loadingView).showLoading()

        // With a null id no fetch is made, so no state arrives and the loading view stays.
        ConsultationType.currentInfo.id?.let { viewModel.fetchVideocalls(it) }

    }


    /**
     * Empty on purpose: back does nothing, so the screen is left only through cancel, close or a
     * state change.
     */
    override fun onBackPressed() {

    }

    /**
     * Prevents each repeated poll from creating a new ExpiryTimer.
     */
    private var timerStarted = false
    private var expiryTimer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it cannot fire after the activity is gone.
        expiryTimer?.cancel()
    }

    /**
     * Set by the first start click and cleared only after the third retry fails. While it is set,
     * repeat clicks are ignored and Loaded leaves the "starting" loading view visible.
     */
    private var initiating = false

    private fun onCancelClicked(view: View) {
        leaveCall(this)
    }

    private fun onCloseClicked(view: View) {
        leaveCall(this)
    }

    private fun onInitVideoCallClicked(view: View) {
        // The loading text changes on every click, even when initiating makes the click do nothing
        // else.
        findViewById<VCLoading>(ViewIds.loadingView).setText(getString(StringRes.seldano_vc_loading_starting_title))
        if (!initiating) {
            initiating = true
            ConsultationType.currentInfo.videocallHash?.let {
                viewModel.startVideocall(it)
            }
        }
    }

    private fun handleViewState(state: VideocallState) {
        when (state) {
            is VideocallState.Loading -> {
                findViewById<VCLoading>(ViewIds.loadingView).showLoading()
            }
            is VideocallState.Loaded -> {
                // Only two kinds of entries matter: a participant that is ongoing and a moderator
                // that has cancelled. All other entries fall through to the next poll.
                for (item in state.list) {
                    if (item.attributes.role == "participant" &&
                        item.attributes.status == StatusServerVc.ON_GOING.value) {
                        if (!initiating) {
                            findViewById<ConstraintLayout>(ViewIds.btInitVideoCall).setOnClickListener(::onInitVideoCallClicked)
                            findViewById<VCLoading>(ViewIds.loadingView)
                                .findViewById<ConstraintLayout>(ViewIds.loadingContainer)
                                ?.visibility = View.GONE
                        }
                        // Refreshed on every poll, but the timer below reads it only the first
                        // time.
                        ConsultationType.currentInfo.expiry_time = item.attributes.expiry_time
                        // An expired call is cancelled with TIMEOUT_WAITING and the timeout error
                        // is shown. The loop does not return, so the next poll is still scheduled.
                        if (item.attributes.is_expired == true) {
                            Coroutines.logEvent(FirebaseAnalytics.getInstance(this),
                                AnalyticsEvent.VIDEOCALL_READY_EXPIRED)
                            ConsultationType.currentInfo.videocallHash?.let {
                                viewModel.cancelVideocall(it, CallArgument.TIMEOUT_WAITING.value)
                            }
                            showError(this, ErrorType.TIMEOUT)
                        }
                        if (!timerStarted) {
                            timerStarted = true
                            val expiryTime: Long =
                                (ConsultationType.currentInfo.expiry_time ?: 120) * 1000L
                            expiryTimer = ExpiryTimer(this, expiryTime).start()
                        }
                    } else if (item.attributes.role == "moderator" &&
                        item.attributes.status == StatusServerVc.CANCELLED.value) {
                        when (item.attributes.argument) {
                            CallArgument.MODERATOR_REJECTED.value -> {
                                showError(this, ErrorType.VIDEOCALL_REJECTED)
                            }
                            CallArgument.TIMEOUT_WAITING.value -> {
                                showError(this, ErrorType.TIMEOUT)
                            }
                            else -> {
                                showError(this, ErrorType.VIDEOCALL)
                            }
                        }

                        // Returning here skips the delayed refetch below, which ends polling after
                        // a moderator cancellation.
                        return
                    }
                }
                // not cancelled by the moderator yet, poll again
                Handler(Looper.getMainLooper()).postDelayed({
                    // Runs 5000 ms after each Loaded state that did not return early, so each poll
                    // result schedules exactly one more fetch.
                    ConsultationType.currentInfo.id?.let { viewModel.fetchVideocalls(it) }
                }, 5000)
            }

            is VideocallState.Idle -> {
                // The Idle state is treated as the call having been joined.
                Coroutines.logEvent(FirebaseAnalytics.getInstance(this), AnalyticsEvent.VIDEOCALL_JOINED)
                // When a callback is registered, it receives a map that holds its own
                // stateKey/stateValue pair plus the call info under infoKey.
                ConsultationType.callback?.let {
                    // Records the moment the user joined the call.
                    val currentTimestamp = Timestamp(System.currentTimeMillis())
                    val info = VideocallInfoResponse(
                        ConsultationType.currentInfo.consultation,
                        ConsultationType.currentInfo.id,
                        ConsultationType.currentInfo.type,
                        ConsultationType.currentInfo.speciality,
                        ConsultationType.patientHash(),
                        ConsultationType.currentDoctor()?.name,
                        ConsultationType.currentDoctor()?.hash,
                        currentTimestamp,
                        null
                    )
                    val struct = HashMap<String, Any?>()
                    struct[it.stateKey] = it.stateValue
                    struct[it.infoKey] = info
                    it.saveState(struct)
                }
                findViewById<VCLoading>(ViewIds.loadingView).findViewById<ConstraintLayout>(ViewIds.loadingContainer)
                    ?.visibility = View.GONE
                val intent = Intent(this, VideoCallActivity::class.java)
                startActivity(intent)
                // Closed so that leaving the call screen does not return to this waiting screen.
                finish()
            }

            is VideocallState.Empty -> {
                // The first three Empty results each trigger a refetch. The fourth resets the
                // counter and shows the error dialog.
                if (pollRetryCount < 3) {
                    pollRetryCount++
                    val videocallId = ConsultationType.currentInfo.id
                    if (videocallId != null) {
                        viewModel.fetchVideocalls(videocallId)
                    }
                } else {
                    pollRetryCount = 0
                    showErrorDialog()
                }
            }

            is VideocallState.Error -> {
                when (state.code) {
                    // 409 goes straight to the timeout error with no retry.
                    409 -> {
                        showError(this, ErrorType.TIMEOUT)
                    }
                    else -> if (retryCount < 3) {
                        // Errors 1 to 3 each retry startVideocall. The fourth resets the counter,
                        // clears initiating so the start button works again, and shows the dialog.
                        retryCount++
                        val videocallId = ConsultationType.currentInfo.videocallHash
                        if (videocallId != null) {
                            viewModel.startVideocall(videocallId)
                        }
                    } else {
                        retryCount = 0
                        initiating = false
                        showErrorDialog()
                    }
                }
            }

            is VideocallState.Finished -> {
                // A Finished state from the view model closes this screen.
                finish()
            }
        }
    }


    /**
     * Offers a retry or a cancel; both buttons dismiss the dialog and act through the view model
     * or by finishing.
     */
    private fun showErrorDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(StringRes.seldano_vc_error_dialog_title))
        builder.setMessage(getString(StringRes.seldano_vc_error_dialog_description))
        builder.setPositiveButton(getString(StringRes.seldano_vc_error_dialog_retry_button)) { dialog, which ->
            onErrorDialogRetry(dialog, which)
        }
        builder.setNegativeButton(getString(StringRes.seldano_vc_error_dialog_cancel_button)) { dialog, which ->
            onErrorDialogCancel(dialog, which)
        }
        val dialog = builder.create()
        dialog.show()
    }


    private fun onErrorDialogRetry(dialog: DialogInterface, which: Int) {
        // Calls startVideocall directly without checking or setting initiating. The result comes
        // back through handleViewState like any other attempt.
        ConsultationType.currentInfo.videocallHash?.let {
            viewModel.startVideocall(it)
        }
    }


    private fun onErrorDialogCancel(dialog: DialogInterface, which: Int) {
        // With a hash, the call is cancelled without an argument and the outcome arrives as a
        // state. Without one, the screen simply closes.
        if (ConsultationType.currentInfo.videocallHash != null) {
            viewModel.cancelVideocall(ConsultationType.currentInfo.videocallHash!!, null)
        } else {
            finish()
        }
    }
}
