/*
 * Runs a one-to-one video call on an OpenTok session and keeps the call server told of its
 * progress. onCreate reads the session id, token and doctor from the shared VideoCallState, wires
 * the control buttons and connects. Once the session connects, the activity publishes its own
 * camera and reports the pickup, and the first incoming stream becomes the remote view. Pausing or
 * stopping disconnects and sends a hang-up, while a dropped remote stream hangs up and finishes.
 * Reportable OpenTok errors and refused server responses go to the error use cases, which exist
 * only when VideoCallState holds a repository.
 */
package com.seldano.videocall.presentation

import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.seldano.videocall.R
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import kotlinx.coroutines.Dispatchers
import app.core.AppModule
import app.core.AudioRouter
import app.core.BaseActivity
import app.core.CallNavigator
import app.core.NotificationHelper
import app.core.OpenTokEnvironment
import app.core.ReportErrorUseCase
import app.core.ReportSubscriberErrorUseCase
import app.core.VideoCallState
import app.core.isReportable
import app.core.toVideocallError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallErrorData

internal class VideoCallActivity : BaseActivity(), CallNavigator.Listener, Session.SessionListener, PublisherKit.PublisherListener, SubscriberKit.SubscriberListener {

    /**
     * Set true in onStart and onResume and false in onPause and onStop, so it tracks whether the
     * activity is in front.
     */
    private var isInForeground = true
    /**
     * Assigned only when VideoCallState.repository is non-null in onCreate; every use checks
     * isInitialized first, so without a repository reports are dropped rather than crashing.
     */
    private lateinit var reportErrorUseCase: ReportErrorUseCase
    private lateinit var reportSubscriberErrorUseCase: ReportSubscriberErrorUseCase
    private lateinit var audioRouter: AudioRouter

    /**
     * Set in onCreate; publisher is set in onConnected and subscriber in onStreamReceived, and the
     * disconnect and drop callbacks null them again, which is what lets a new subscriber be
     * created later.
     */
    var session: Session? = null
    var publisher: Publisher? = null
    var subscriber: Subscriber? = null

    /**
     * Local record of what the publisher sends; the toggle buttons write its negation to the
     * publisher and then flip it.
     */
    var isMicrophoneEnabled = true
    var isCameraEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // FLAG_SECURE keeps the call window out of screenshots and screen recordings unless
        // VideoCallState allows them.
        if (!VideoCallState.allowScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        setContentView(R.layout.seldano_vc_activity_call)

        // Keeps the display awake while this window is visible, since a call has no touch input to
        // reset the timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Without a repository both use cases stay uninitialised, and every error report later
        // returns early.
        VideoCallState.repository?.let {
            reportErrorUseCase = ReportErrorUseCase(it)
            reportSubscriberErrorUseCase = ReportSubscriberErrorUseCase(it)
        }

        audioRouter = AudioRouter(applicationContext)

        // Ending goes through onBackPressed so the task-root relaunch there also applies to the
        // button.
        findViewById<FloatingActionButton>(R.id.btn_end_call)?.setOnClickListener { onBackPressed() }
        findViewById<ImageButton>(R.id.btn_flip_camera)?.setOnClickListener { publisher?.swapCamera() }
        findViewById<ImageButton>(R.id.btn_mute_microphone)?.setOnClickListener {
            // Writes the negated flag first, then flips it: with the microphone on, a tap sets
            // publishAudio to false and the flag to false.
            publisher?.publishAudio = !isMicrophoneEnabled
            isMicrophoneEnabled = !isMicrophoneEnabled
        }
        findViewById<ImageButton>(R.id.btn_mute_video)?.setOnClickListener {
            publisher?.publishVideo = !isCameraEnabled
            isCameraEnabled = !isCameraEnabled
        }

        val sessionId = VideoCallState.videocall?.sessionId
        val tokenId = VideoCallState.videocall?.tokenId
        val doctor = VideoCallState.doctor

        // All three values are needed to connect and label the call; if any is missing the
        // activity finishes without connecting.
        if (sessionId != null && tokenId != null && doctor != null) {
            try {
                // A failure to install the audio router is swallowed so the call can still
                // connect.
                AudioDeviceManager.setAudioDevice(audioRouter)
            } catch (exception: Exception) {
                exception.message
            }
            findViewById<TextView>(R.id.lbl_doctor_name).text = doctor.name
            findViewById<TextView>(R.id.lbl_doctor_speciality).text = doctor.speciality
            // The API key is chosen from the current environment; the listener is set before
            // connect so onConnected and the stream callbacks reach this activity.
            session = Session.Builder(this, when (OpenTokEnvironment.current) {
                OpenTokEnvironment.DRO -> "OPENTOK_API_KEY_DRO"
                OpenTokEnvironment.PRE -> "OPENTOK_API_KEY_PRE"
                OpenTokEnvironment.PRO -> "OPENTOK_API_KEY_PRO"
            }, sessionId).build().apply {
                setSessionListener(this@VideoCallActivity)
                connect(tokenId)
            }
        } else {
            finish()
        }

        val notificationHelper = NotificationHelper(this)
        val notificationManager = notificationHelper.manager
        // Removes the notification posted with no tag under this id once the call screen is open.
        notificationManager.cancel(null, 6000000)
    }

    override fun onBackPressed() {
        // Once finishing, repeated presses return early so the relaunch below cannot start twice.
        if (isFinishing) {
            return
        }
        super.onBackPressed()
        // When this is the only activity in the task, bring the app's entry point back to the front
        if (isTaskRoot) {
            // Falls back to the package's launcher intent when CallNavigator has none;
            // REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
            val intent = CallNavigator.launchIntent
                ?: packageManager.getLaunchIntentForPackage(packageName)
            intent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        isInForeground = true
        CallNavigator.isActive = true
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
        CallNavigator.isActive = true
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
        CallNavigator.isActive = false
        // Leaving the session here means any pause, not only a stop, disconnects and sends a
        // hang-up to the server.
        leaveSession()
    }

    override fun onStop() {
        super.onStop()
        isInForeground = false
        CallNavigator.isActive = false
        // Sends the call status and, when a duration is known, that duration converted with toInt
        // under the keys the stats object supplies.
        VideoCallState.callStats?.let { stats ->
            val duration = VideoCallState.callDuration
            val properties = hashMapOf<String, Any>()
            properties[stats.statusKey] = stats.statusValue
            duration?.let {
                properties[stats.durationKey] = it.toInt()
            }
            stats.send(properties)
        }
        leaveSession()
    }

    override fun onConnected(session: Session) {
        session.sessionId
        // The publisher is built, styled to fill its container, added to the layout and then
        // published, all inside apply so publish sees the finished view.
        publisher = Publisher.Builder(this@VideoCallActivity).build().apply {
            setPublisherListener(this@VideoCallActivity)
            renderer.setStyle(
                BaseVideoRenderer.STYLE_VIDEO_SCALE,
                BaseVideoRenderer.STYLE_VIDEO_FILL
            )
            findViewById<FrameLayout>(R.id.publisher_container).addView(view)
            if (view is GLSurfaceView) {
                (view as GLSurfaceView).setZOrderOnTop(true)
            }
            this@VideoCallActivity.session?.publish(this)
        }
        findViewById<Group>(R.id.group_call_controls).visibility = View.VISIBLE
        findViewById<Chronometer>(R.id.chronometer).start()
        // The pickup is reported once publishing has been requested; the network hop moves to IO
        // inside onPublisherConnected.
        CoroutineScope(Dispatchers.Main).launch { onPublisherConnected() }
    }

    override fun onCallMessage(id: String, data: String?) {
    }

    /**
     * Hides the controls and empties both containers, nulling each field first so later stream
     * callbacks find nothing to clear.
     */
    override fun onDisconnected(session: Session) {
        session.sessionId
        findViewById<Group>(R.id.group_call_controls).visibility = View.GONE
        publisher?.also {
            publisher = null
            findViewById<FrameLayout>(R.id.publisher_container).removeAllViews()
        }
        subscriber?.also {
            subscriber = null
            findViewById<FrameLayout>(R.id.subscriber_container).removeAllViews()
        }
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        stream.streamId
        session.sessionId
        // Only the first stream is subscribed; streams arriving while a subscriber exists are
        // ignored.
        if (subscriber == null) {
            subscriber = Subscriber.Builder(this@VideoCallActivity, stream).build().apply {
                renderer.setStyle(
                    BaseVideoRenderer.STYLE_VIDEO_SCALE,
                    BaseVideoRenderer.STYLE_VIDEO_FILL
                )
                setSubscriberListener(this@VideoCallActivity)
                session.subscribe(this)
                findViewById<FrameLayout>(R.id.subscriber_container).addView(view)
            }
        }
    }

    /**
     * Losing the shown remote stream ends the whole call; with no subscriber nothing happens.
     */
    override fun onStreamDropped(session: Session, stream: Stream) {
        stream.streamId
        session.sessionId
        subscriber?.also {
            subscriber = null
            findViewById<FrameLayout>(R.id.subscriber_container).removeAllViews()
            hangUpCall()
        }
    }

    override fun onError(session: Session, opentokError: OpentokError) {
        // Only errors marked reportable reach the server; the rest are just formatted here.
        if (opentokError.isReportable) {
            reportConsultationError(opentokError)
        }
        val errorMessage = StringBuilder("onError: ")
            .append(opentokError.errorDomain)
            .append(" : ")
            .append(opentokError.errorCode)
            .append(" - ")
            .append(opentokError.message)
            .append(" in session: ")
            .append(session.sessionId)
            .toString()
    }

    override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
        stream.streamId
    }

    /**
     * Clears the remote view when the own stream is destroyed but, unlike onStreamDropped, does
     * not hang up.
     */
    override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
        stream.streamId
        subscriber?.also {
            subscriber = null
            findViewById<FrameLayout>(R.id.subscriber_container).removeAllViews()
        }
    }

    override fun onError(publisherKit: PublisherKit?, opentokError: OpentokError) {
        if (opentokError.isReportable) {
            reportConsultationError(opentokError)
        }
        val errorMessage = StringBuilder("onError: ")
            .append(opentokError.errorDomain)
            .append(" : ")
            .append(opentokError.errorCode)
            .append(" - ")
            .append(opentokError.message)
            .toString()
    }

    /**
     * Subscriber errors use their own use case; they need a consultation id and an initialised use
     * case, and the result callback is ignored.
     */
    override fun onError(subscriberKit: SubscriberKit?, opentokError: OpentokError) {
        if (opentokError.isReportable) {
            val consultationId = VideoCallState.consultation?.id
            val error = opentokError.toVideocallError()
            if (consultationId != null && ::reportSubscriberErrorUseCase.isInitialized) {
                reportSubscriberErrorUseCase(
                    scope = MainScope(),
                    params = ReportSubscriberErrorUseCase.Params(
                        consultationId,
                        error
                    ),
                    callback = { }
                )
            }
        }
        val errorMessage = StringBuilder("onError: ")
            .append(opentokError.errorDomain)
            .append(" : ")
            .append(opentokError.errorCode)
            .append(" - ")
            .append(opentokError.message)
            .toString()
    }

    override fun onDisconnected(subscriberKit: SubscriberKit) {
        subscriberKit.stream.streamId
    }

    override fun onConnected(subscriberKit: SubscriberKit) {
        subscriberKit.stream.streamId
    }

    /**
     * Both navigator callbacks simply close the screen; the error text is not shown.
     */
    override fun onCallEnded() {
        finish()
    }

    override fun onCallFailed(error: String?) {
        finish()
    }

    /**
     * Dropped silently without a consultation id or repository; each report runs in a new
     * MainScope.
     */
    private fun reportConsultationError(exception: OpentokError) {
        val consultationId = VideoCallState.consultation?.id
        val error = exception.toVideocallError()
        if (consultationId != null && ::reportErrorUseCase.isInitialized) {
            reportErrorUseCase(
                scope = MainScope(),
                params = ReportErrorUseCase.Params(
                    consultationId,
                    error
                ),
                callback = { }
            )
        }
    }

    /**
     * On success the doctor and consultation are cleared so they are not reused by another call; a
     * refused response is reported, and the screen finishes in every outcome, including
     * exceptions.
     */
    private fun hangUpCall() {
        CoroutineScope(Dispatchers.Main).launch {
            val request = AppModule.videocallClient.hangUpCall(VideoCallState.videocall!!.videoCallId)
            withContext(Dispatchers.IO) {
                try {
                    val response = request.await()
                    if (response.isSuccessful) {
                        VideoCallState.apply {
                            doctor = null
                            consultation = null
                        }
                    } else {
                        response.reportFailure()
                    }
                    finish()
                } catch (exception: HttpException) {
                    exception.message
                    finish()
                } catch (throwable: Throwable) {
                    throwable.message
                    finish()
                }
            }
        }
    }

    private fun leaveSession() {
        // Pauses the session before disconnecting, then tells the server the customer left; since
        // onPause and onStop both call this, leaving the screen can send the hang-up twice.
        session?.onPause()
        session?.disconnect()
        CoroutineScope(Dispatchers.Main).launch { endCallRemotely() }
    }

    /** Tells the server that the customer has picked up the call, once the own camera is published. */
    private suspend fun onPublisherConnected() {
        // Without a videocall there is nothing to pick up, so no request is sent.
        val videoCallId = VideoCallState.videocall?.videoCallId ?: return
        try {
            // Only the request runs on IO; reportFailure then runs back on the calling main-thread
            // coroutine.
            val response = withContext(Dispatchers.IO) { AppModule.videocallClient.pickUpCall(videoCallId).await() }
            if (!response.isSuccessful) {
                response.reportFailure()
            }
        } catch (throwable: Throwable) {
            throwable.message
        }
    }

    /** Tells the server that the customer has left the call. */
    private suspend fun endCallRemotely() {
        // Returns without a request when the videocall has already been cleared; failures are
        // caught so the lifecycle caller is never interrupted.
        val videoCallId = VideoCallState.videocall?.videoCallId ?: return
        try {
            val response = withContext(Dispatchers.IO) { AppModule.videocallClient.hangUpCall(videoCallId).await() }
            if (!response.isSuccessful) {
                response.reportFailure()
            }
        } catch (throwable: Throwable) {
            throwable.message
        }
    }

    /** Reports a refused call request as an error of the consultation. */
    private fun Response<*>.reportFailure() {
        // Needs both a consultation id and an initialised use case; the HTTP message and status
        // code are sent as an http_error on the customer side.
        val consultationId = VideoCallState.consultation?.id ?: return
        if (!::reportErrorUseCase.isInitialized) return
        reportErrorUseCase(
            scope = MainScope(),
            params = ReportErrorUseCase.Params(
                consultationId,
                VideocallError(VideocallErrorData("customer", message(), "http_error", code()))
            ),
            callback = { }
        )
    }
}
