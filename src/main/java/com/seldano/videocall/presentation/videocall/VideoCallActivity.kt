/*
 * Runs one video consultation screen. It reads the session, token and doctor from the shared
 * VideocallSession, connects through a VideoCallControl bound to this activity, and reacts to the
 * call events it receives as the VideoCallListener. Ending, dropping or failing the call sets the
 * NpsPresenter state and asks it for a follow-up URL. The view model's GetUrlResult state then
 * drives analytics, the host event listener, retries, and either opening WebViewActivity or
 * finishing. VideocallSession is read when the activity is built and reset in onDestroy, so it
 * must be filled before this activity starts.
 */
package com.seldano.videocall.presentation.videocall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.core.AnalyticsEvent
import app.core.AuthManager
import app.core.BaseVideocallActivity
import app.core.ErrorType
import app.core.GetUrlResult
import app.core.NpsPresenter
import app.core.VideoCallAudioDevice
import app.core.VideoCallControl
import app.core.VideoCallListener
import app.core.VideoCallSession
import app.core.VideocallSession
import app.core.ViewModelFactory
import app.core.trackEvent
import app.core.videocallHash

import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.R
import com.seldano.videocall.domain.model.NPSInfo
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallInfoResponse
import com.seldano.videocall.models.Doctor
import com.seldano.videocall.presentation.videocall.providers.VideoCallProvider
import com.seldano.videocall.presentation.webview.WebViewActivity
import com.opentok.android.AudioDeviceManager

import kotlinx.android.synthetic.main.seldano_vc_activity_call.*

import java.sql.Timestamp
import java.util.UUID

internal class VideoCallActivity : BaseVideocallActivity(),
    VideoCallListener {

    /**
     * Created lazily through ViewModelFactory. Its state LiveData is observed in onCreate and also
     * written directly by requestVideoCallUrl and onError.
     */
    val viewModel by viewModels<NpsPresenter> { ViewModelFactory() }

    /**
     * These three flags mirror the current control state and start as true. Each click flips one
     * and restyles its button to match.
     */
    var microphoneEnabled = true
    var videoEnabled = true
    var frontCamera = true
    private var audioDevice: VideoCallAudioDevice? = null
    /**
     * Set to a new random value in the Idle branch, then reused by the Loading branch, so repeated
     * loading calls carry the identifier of the NPS launch.
     */
    private var uuid = ""

    /**
     * Read once when the activity is constructed. onCreate finishes the activity if it is still
     * null.
     */
    private var doctor: Doctor? = VideocallSession.getDoctor()

    // Every provider currently uses the same implementation
    private val videoCallControl: VideoCallControl = when (VideocallSession.videocallInfo.provider) {
        // The provider string is compared with lowercase enum names.
        VideoCallProvider.OPENTOK.name.lowercase() -> VideoCallSession(this)
        VideoCallProvider.ZOOM.name.lowercase() -> VideoCallSession(this)
        else -> VideoCallSession(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        if (!VideocallSession.screenCaptureAllowed) {
            // Block screenshots and screen recording
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        setContentView(R.layout.seldano_vc_activity_call)
        // Keeps the display awake for the whole call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Shows the overlay with the starting text until onConnected hides it.
        setReconnectingState(false)

        audioDevice = VideoCallAudioDevice(applicationContext)

        btn_end_call?.setOnClickListener { onEndCallClicked() }
        btn_flip_camera?.setOnClickListener { onFlipCameraClicked() }
        btn_mute_microphone?.setOnClickListener { onMuteMicrophoneClicked() }
        btn_mute_video?.setOnClickListener { onMuteVideoClicked() }

        // Session and token each come from the first participant that has that value, so they may
        // come from different participants.
        val session = VideocallSession.videocallInfo.participants?.firstOrNull { it.session != null }?.session
        val token = VideocallSession.videocallInfo.participants?.firstOrNull { it.token != null }?.token

        // All three values are required, otherwise the activity finishes. Execution still
        // continues below, so the observer is registered and the notification is cancelled either
        // way.
        if (session != null && token != null && doctor != null) {
            try {
                AudioDeviceManager.setAudioDevice(audioDevice)
            } catch (exception: Exception) {
                // Keep going without the custom audio device
            }
            lbl_doctor_name.text = doctor?.name
            // Upper-cases the first letter of each space-separated word, for example "general
            // medicine" becomes "General Medicine".
            lbl_doctor_speciality.text = doctor?.speciality?.split(' ')?.joinToString(" ") { it.capitalize() }
            // Passes this activity as the listener, so onConnected, onStreamDropped, onError and
            // the other callbacks below arrive here.
            videoCallControl.connect(
                publisher_container,
                subscriber_container,
                session,
                token,
                this
            )
        } else {
            finish()
        }

        with(viewModel) {
            // The observer is bound to this activity's lifecycle, so state changes are delivered
            // only while it is active.
            state.observe(this@VideoCallActivity) {
                handleVideoCallState(it)
            }
        }

        // Removes the notification posted under NOTIFICATION_ID once the call screen is open.
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
    }

    /**
     * Counts Failure results and is never reset. With MAX_RETRIES at 3, failures one to three each
     * re-request the URL and the fourth shows the connection error.
     */
    private var retryCount = 0

    private fun handleVideoCallState(result: GetUrlResult) {
        when (result) {
            is GetUrlResult.Idle -> {
                // Idle marks the call as completed. It is reported to analytics, to the host
                // listener, and then used to start the NPS flow.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.trackEvent(AnalyticsEvent.VIDEOCALL_COMPLETED)

                // Only runs when a host listener is registered. The map uses the key names
                // supplied by that listener, holding its event name and a snapshot of the call
                // info stamped with the current time.
                VideocallSession.eventListener?.let { videocallListener ->
                    val videocallInfo = VideocallInfoResponse(
                        VideocallSession.videocallInfo.consultation,
                        VideocallSession.videocallInfo.id,
                        VideocallSession.videocallInfo.type,
                        VideocallSession.videocallInfo.speciality,
                        VideocallSession.getUserHash(),
                        doctor?.name,
                        doctor?.hash,
                        Timestamp(System.currentTimeMillis()),
                        null
                    )
                    val data: MutableMap<String, Any> = java.util.HashMap()
                    data[videocallListener.eventKey] = videocallListener.eventName
                    data[videocallListener.infoKey] = videocallInfo
                    videocallListener.onEvent(data)
                }

                // The NPS request is made only when an auth token exists. A fresh uuid is
                // generated here so later Loading results can refer to it.
                VideocallSession.getAuthToken()?.let { listener ->
                    uuid = UUID.randomUUID().toString()
                    val npsInfo = NPSInfo(
                        uuid,
                        doctor?.hash,
                        VideocallSession.getUserHash(),
                        service = VideocallSession.videocallInfo.id
                    )
                    viewModel.launch(listener, npsInfo)
                }
            }
            is GetUrlResult.Loading -> {
                // Loading repeats the request with the uuid stored by the Idle branch.
                VideocallSession.getAuthToken()?.let { listener ->
                    viewModel.loading(listener, uuid)
                }
            }
            is GetUrlResult.Success -> {
                // Opens the URL in WebViewActivity under the "url_to_load" extra and closes the
                // call screen.
                val url = result.url
                val browserIntent = Intent(this, WebViewActivity::class.java)
                browserIntent.putExtra("url_to_load", url)
                startActivity(browserIntent)
                finish()
            }
            is GetUrlResult.Failure -> {
                // Retries go through requestVideoCallUrl, which first sets the state to Cancelled.
                if (retryCount < MAX_RETRIES) {
                    retryCount += 1
                    requestVideoCallUrl()
                } else {
                    BaseVideocallActivity.showError(
                        this, ErrorType.VIDEOCALL_CONNECTION
                    )
                }
                // Logged on every failure, including the ones that are retried.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.trackEvent(AnalyticsEvent.VIDEOCALL_ERROR)
            }
            is GetUrlResult.Empty -> finish()
            is GetUrlResult.Cancelled -> {
                // Cancelled only changes the overlay to the finishing text. The pending request
                // decides what happens next.
                setReconnectingState(true)
            }
        }
    }

    /**
     * The flag only picks the text. Both branches hide tvTryingConnect and show the overlay.
     */
    private fun setReconnectingState(isFinishing: Boolean) {
        if (isFinishing) {
            tvReconnect.text = getString(R.string.seldano_vc_videocall_finishing)
        } else {
            tvReconnect.text = getString(R.string.seldano_vc_loading_starting_title)
        }
        tvTryingConnect.visibility = View.GONE
        viewReconnect.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the call info has no hash. Otherwise the state is set to Cancelled first,
     * so the finishing overlay appears before loading begins.
     */
    private fun requestVideoCallUrl() {
        VideocallSession.videocallInfo.videocallHash?.let { videocallHash ->
            with(viewModel) {
                state.value = GetUrlResult.Cancelled
                loading(videocallHash)
            }
        }
    }

    /**
     * Stops the media session and then asks for the follow-up URL.
     */
    private fun onEndCallClicked() {
        videoCallControl.stop()
        requestVideoCallUrl()
    }

    override fun onSessionReconnecting() {
        viewReconnect.visibility = View.VISIBLE
    }

    override fun onSessionReconnected() {
        viewReconnect.visibility = View.GONE
    }

    /**
     * When frontCamera is false, the button gets the disabled background and the title-color tint.
     * When it is true, it gets the normal background and a white tint.
     */
    private fun onFlipCameraClicked() {
        frontCamera = !frontCamera
        videoCallControl.switchCamera()
        btn_flip_camera.background = ContextCompat.getDrawable(this, if (frontCamera) R.drawable.seldano_vc_call_control_background else R.drawable.seldano_vc_call_control_disabled_background)
        btn_flip_camera.imageTintList = AppCompatResources.getColorStateList(this, if (frontCamera) android.R.color.white else R.color.seldano_vc_title_color)
    }

    private fun onMuteVideoClicked() {
        videoEnabled = !videoEnabled
        videoCallControl.setVideoEnabled(videoEnabled)
        btn_mute_video.background = ContextCompat.getDrawable(this, if (videoEnabled) R.drawable.seldano_vc_call_control_background else R.drawable.seldano_vc_call_control_disabled_background)
        btn_mute_video.imageTintList = AppCompatResources.getColorStateList(this, if (videoEnabled) android.R.color.white else R.color.seldano_vc_title_color)
    }

    private fun onMuteMicrophoneClicked() {
        microphoneEnabled = !microphoneEnabled
        videoCallControl.setAudioEnabled(microphoneEnabled)
        btn_mute_microphone.background = ContextCompat.getDrawable(this, if (microphoneEnabled) R.drawable.seldano_vc_call_control_background else R.drawable.seldano_vc_call_control_disabled_background)
        btn_mute_microphone.imageTintList = AppCompatResources.getColorStateList(this, if (microphoneEnabled) android.R.color.white else R.color.seldano_vc_title_color)
    }

    /**
     * Back presses are ignored while finishing. If this activity was the task root, the host app
     * is brought forward, using AuthManager.pendingIntent first and the package launch intent
     * otherwise.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }

        super.onBackPressed()
        if (isTaskRoot) {
            var launchIntent = AuthManager.pendingIntent
            if (launchIntent == null) {
                launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            }
            // Assigning flags replaces any flags the intent already had.
            launchIntent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(launchIntent)
        }
    }

    /**
     * Shows the controls and the local preview, hides the overlay and starts the call timer.
     */
    override fun onConnected(subscriberView: View) {
        group_call_controls.visibility = View.VISIBLE
        viewReconnect.visibility = View.GONE
        publisher_container_view.visibility = View.VISIBLE
        chronometer.start()
    }

    /**
     * Clears the doctor and call info, so a later instance finds no doctor and finishes unless the
     * values are set again.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideocallSession.setDoctor(null)
        VideocallSession.videocallInfo = VideocallInfo()
    }

    override fun onCallFinished(session: String?) {
        finish()
    }

    /**
     * Hides the controls and requests the follow-up URL, like ending the call, but without calling
     * stop.
     */
    override fun onStreamDropped() {
        group_call_controls.visibility = View.GONE
        requestVideoCallUrl()
    }

    override fun onCallEnded() {
        finish()
    }

    /**
     * The error message is appended to a fixed prefix, for example a message "timeout" becomes
     * "connection_issues_timeout". The state is set to Cancelled before the error is reported.
     */
    override fun onError(videocallError: VideocallError, error: Boolean) {
        VideocallSession.videocallInfo.videocallHash?.let { videocallHash ->
            val sessionError = "connection_issues_${videocallError.data.message}"

            with(viewModel) {
                state.value = GetUrlResult.Cancelled
                error(videocallHash, sessionError)
            }
        }
    }

    companion object{
        private const val MAX_RETRIES = 3
        private const val NOTIFICATION_ID = 6000000
    }
}
