/*
 * Runs the waiting room of a videocall. On first creation it builds a new call request from the
 * user, a random id, the group code and, for one-to-one calls, the doctor as moderator, then
 * starts it through VideocallStarter on an IO coroutine. After that the presenter's route stream
 * drives the screen. onStateChanged copies server data into the ConsultationType state it shares
 * with other code, picks a WaitingState (SEARCH, QUEUE or READY) and calls updateUi to redraw the
 * step bullets, texts and animation. Cancel, retry and exit requests go back through the
 * presenter, and READY or conflict routes leave the screen after a short delay.
 */
package com.seldano.videocall.presentation.waitingroom

import app.core.AnalyticsEvent
import app.core.AuthManager
import app.core.BaseVideocallActivity
import app.core.CallArgument
import app.core.ConsultationType
import app.core.Coroutines
import app.core.ErrorType
import app.core.LaunchBlock
import app.core.Route
import app.core.StatusServerVc
import app.core.VideoCallTitleBar
import app.core.CallCancelAction
import app.core.videocallHash
import app.core.VideocallPresenter
import app.core.VideocallPresenterFactory
import app.core.VideocallStarter
import app.core.VideocallType
import app.core.WaitingState
import android.app.AlertDialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.R
import com.seldano.videocall.domain.model.ParticipantInfo
import com.seldano.videocall.domain.model.VideocallInfoResponse
import com.seldano.videocall.models.Doctor
import java.sql.Timestamp
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers

/**
 * Screen state lives in the fields at the end of the class: state, queuePosition, estimatedTime
 * and the two animation flags are written by onStateChanged and read by updateUi and
 * startAnimation.
 */
class WaitingRoomActivity : BaseVideocallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = VideoCallTitleBar(this)
        setContentView(R.layout.seldano_vc_activity_waiting_room)
        // Keeps the display on while the user waits, since the wait can outlast the screen
        // timeout.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Coroutines.trackEvent(mFirebaseAnalytics, AnalyticsEvent.VIDEOCALL_START)
        // Registers this screen as the current activity and clears notificationShown, so the
        // ON_GOING branch in onStateChanged can play its sound.
        ConsultationType.activity = this
        AuthManager.notificationShown = false
        // A missing extra counts as false, so only an intent with videocall_exist set to true
        // skips building a new request and rejoins the queue instead.
        if (intent != null && !intent.getBooleanExtra("videocall_exist", false)) {
            val list = ArrayList<ParticipantInfo>()
            val userHash = ConsultationType.userHash()
            var userName = ConsultationType.userName
            // Fall back to the name stored in the preferences
            if (userName == null) {
                userName = if (ConsultationType.preferences.contains("user_name")) {
                    ConsultationType.preferences.getString("user_name", null)
                } else {
                    null
                }
            }
            list.add(ParticipantInfo(user = userHash, name = userName, role = "participant"))

            // The random id set here becomes videocallInfo.id after a conflict, and
            // cancelVideocall, onBackRequested and the retry path all cancel by that id.
            ConsultationType.newVideocallInfo.id = UUID.randomUUID().toString()

            ConsultationType.newVideocallInfo.participants = list

            // Uses the same fallback as the user name: the in-memory value first, then the stored
            // preference, otherwise null.
            var companyGroupCode = ConsultationType.companyGroupCode
            if(companyGroupCode == null){
                companyGroupCode = if (ConsultationType.preferences.contains("company_group_code")) {
                    ConsultationType.preferences.getString("company_group_code", null)
                } else {
                    null
                }
            }

            ConsultationType.newVideocallInfo.group = companyGroupCode
            // Only one-to-one calls get a moderator up front; keeping it in moderatorParticipant
            // lets the conflict branch report the doctor's name and hash.
            if(ConsultationType.newVideocallInfo.type == VideocallType.ONE_TO_ONE.value){
                val moderator = ParticipantInfo(role = "moderator", image = ConsultationType.doctor()?.avatar,
                    name = ConsultationType.doctor()?.name, user = ConsultationType.doctor()?.hash)
                moderatorParticipant = moderator
                ConsultationType.newVideocallInfo.participants?.add(moderator)
            }

            presenter.videocall = ConsultationType.newVideocallInfo
            // A POOL call sends "pull" and leaves userRef as an empty string; every other type
            // sends "1to1" with the doctor's hash, which is null when no doctor is set.
            var typeRef: String = ""
            var userRef: String? = ""
            var specialityRef: String? = ""
            if(presenter.videocall.type == VideocallType.POOL.value){
                typeRef = "pull"
            }else{
                typeRef = "1to1"
                userRef = ConsultationType.doctor()?.hash
            }
            specialityRef = presenter.videocall.speciality
            val startBlock = VideocallStarter(
                typeRef,
                userRef,
                specialityRef,
                presenter
            )
            // The start request runs off the main thread; its outcome comes back as routes handled
            // by onStateChanged.
            Coroutines.launch(
                scope = Coroutines.scope(Dispatchers.IO),
                block = LaunchBlock(startBlock)
            )
        } else {
            // When rejoining, the queue animation is set here and its flag marked, so
            // startAnimation will not set it again when updateUi draws QUEUE.
            findViewById<LottieAnimationView>(R.id.ivStepGif).setAnimation(queueAnimationFile)
            queueAnimationStarted = true
            state = WaitingState.QUEUE
        }

        // From here on, every route the presenter posts goes to onStateChanged; the updateUi call
        // at the end draws whichever state was chosen above.
        presenter.routes.subscribe(this, ::onStateChanged)

        // The cancel button and the title-bar close action both end in handleBack.
        findViewById<TextView>(R.id.btCancel).setOnClickListener { onCancelClick(it) }
        (titleBar as VideoCallTitleBar).clickClose = { onCloseClick(it) }
        Coroutines.setupWindow(this.window)
        updateUi()
    }

    override fun onPause() {
        super.onPause()
        // The foreground flag is mirrored into AuthManager on every pause, resume, start and stop,
        // so both copies track whether this screen is visible.
        isInForeground = false
        AuthManager.isAppInForeground = false
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
        AuthManager.isAppInForeground = true
    }

    override fun onStart() {
        super.onStart()
        isInForeground = true
        AuthManager.isAppInForeground = true
    }

    override fun onStop() {
        super.onStop()
        isInForeground = false
        AuthManager.isAppInForeground = false
    }

    override fun onBackPressed() {
        // Disabled back button on WaitingRoom
    }

    /**
     * Redraws the screen for the current state and is called again after each GetCurrentSuccess
     * route. SEARCH only disables the close button, QUEUE and READY update the step indicators and
     * texts, and READY schedules leaving the screen.
     */
    private fun updateUi() {
        when (state) {
            WaitingState.SEARCH -> {
                val titleBar = (titleBar as VideoCallTitleBar)
                titleBar.closeEnable = false
            }
            WaitingState.QUEUE -> {
                val titleBar = (titleBar as VideoCallTitleBar)
                titleBar.closeEnable=true
                findViewById<ImageView>(R.id.ivStep2)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_check))
                findViewById<ImageView>(R.id.ivStep2)
                    .background=ContextCompat.getDrawable(this, R.drawable.seldano_vc_steps_bullet)
                findViewById<View>(R.id.line2)
                    .setBackgroundColor(resources.getColor(R.color.seldano_vc_base_color))
                findViewById<View>(R.id.line2).alpha = 0.2f
                findViewById<ImageView>(R.id.ivStep3)
                    .background=
                    ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_next_step)
                // Integer division: an estimate of 150 gives 2 and 59 gives 0.
                var time = estimatedTime / 60
                // The position counts the user. Position 4 shows 3 people ahead, 2 shows the
                // one-person text, -1 means not yet known, and 0 or 1 show the "next" text.
                if (queuePosition>2 ) {
                    findViewById<TextView>(R.id.tvTitle).text =
                        String.format(getString(R.string.seldano_vc_waiting_queue_title), queuePosition-1)
                }else if (queuePosition==2){
                    findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.seldano_vc_waiting_queue_one_person_title))
                }else if (queuePosition==-1){
                    findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.seldano_vc_waiting_queue_line))
                }else {
                    findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.seldano_vc_waiting_queue_next))
                }
                // Values above one fill the formatted estimate, so 150 shows 2; zero and one fall
                // through to the one-minute text.
                if (time >1){
                    findViewById<TextView>(R.id.tvTimeTitle).text =
                        String.format(getString(R.string.seldano_vc_waiting_queue_estimated_time), time)
                }else if (time>15){
                    findViewById<TextView>(R.id.tvTimeTitle).text =
                        String.format(getString(R.string.seldano_vc_waiting_queue_estimated_time), 15)
                }else if (time==-1 ){
                    findViewById<TextView>(R.id.tvTimeTitle).setText(getString(R.string.seldano_vc_waiting_queue_calculated))
                }else {
                    findViewById<TextView>(R.id.tvTimeTitle).text =
                        getString(R.string.seldano_vc_waiting_queue_one_min)
                }
                // startAnimation plays each animation only once per activity, so repeated QUEUE
                // updates do not restart it.
                startAnimation()
                findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.clEstimatedTime).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSubtitleQueue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btCancel).visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    cancelVideocall()
                }, 5000)
            }
            // READY disables close and hides the cancel button, so the user cannot back out during
            // the short delay before navigation.
            WaitingState.READY -> {
                val titleBar = (titleBar as VideoCallTitleBar)
                titleBar.closeEnable=false
                findViewById<ImageView>(R.id.ivStep3).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seldano_vc_ic_check))
                findViewById<ImageView>(R.id.ivStep3).background=ContextCompat.getDrawable(this, R.drawable.seldano_vc_steps_bullet)
                startAnimation()
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.seldano_vc_waiting_ready_title)
                findViewById<LottieAnimationView>(R.id.ivStepGif).setAnimation(readyAnimationFile)
                findViewById<ConstraintLayout>(R.id.clEstimatedTime).visibility = View.GONE
                findViewById<TextView>(R.id.tvInfoTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDescription).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDescription).text = getString(R.string.seldano_vc_waiting_ready_description)
                findViewById<TextView>(R.id.tvSubtitleQueue).visibility = View.GONE
                findViewById<TextView>(R.id.tvSubtitleReady).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btCancel).visibility = View.GONE
                // After 3 seconds onBackRequested runs; because state is READY by then, it calls
                // navigate instead of cancelling.
                Handler(Looper.getMainLooper()).postDelayed({
                    onBackRequested()
                }, 3000)
            }
        }
    }

    /**
     * Sets and plays the animation for the current state, using the started flags so each file is
     * loaded and played at most once. SEARCH matches neither branch and plays nothing.
     */
    private fun startAnimation() {
        if (state == WaitingState.QUEUE && !queueAnimationStarted) {
            queueAnimationStarted = true
            findViewById<LottieAnimationView>(R.id.ivStepGif).setAnimation(queueAnimationFile)
            findViewById<LottieAnimationView>(R.id.ivStepGif).playAnimation()
        } else if (state == WaitingState.READY && !readyAnimationStarted) {
            readyAnimationStarted = true
            findViewById<LottieAnimationView>(R.id.ivStepGif).setAnimation(readyAnimationFile)
            findViewById<LottieAnimationView>(R.id.ivStepGif).playAnimation()
        }
    }

    /**
     * Handles every route from the presenter. Conflict and GetCurrentSuccess write to
     * ConsultationType; Cancelled retries cancellation; Dismissed closes the screen; CodeRoute
     * maps HTTP codes to errors. Other routes are ignored.
     */
    private fun onStateChanged(route: Route) {
        when (route) {
            is Route.ConflictRoute-> {
                ConsultationType.activity = this
                // On conflict, the pending request becomes the current videocallInfo so later
                // reads and cancellation use its id.
                ConsultationType.videocallInfo = ConsultationType.newVideocallInfo
                // The status callback fires only for one-to-one calls that have a session id.
                if (ConsultationType.videocallInfo.type == VideocallType.ONE_TO_ONE.value){
                    ConsultationType.sessionId?.let { id ->
                        ConsultationType.statusCallback?.let{
                            it.onVideocallRequested(id)
                        }
                    }
                }
                    // Sends the INITIATED event. Name and professional id come from
                    // moderatorParticipant, so they are null for pool calls or when the activity
                    // rejoined an existing call.
                    ConsultationType.consultationCallback?.let {
                        val consultation = ConsultationType.videocallInfo.consultation
                        val callId = ConsultationType.videocallInfo.id
                        val type = ConsultationType.videocallInfo.type
                        val speciality = ConsultationType.videocallInfo.speciality
                        val user = ConsultationType.userHash()
                        val name = moderatorParticipant?.name
                        val professionalId = moderatorParticipant?.user
                        // Holds the full current time, including the time of day.
                        val dateWithoutTime = Timestamp(System.currentTimeMillis())
                        val callbackData =
                            VideocallInfoResponse(consultation, callId, type, speciality, user, name, professionalId, dateWithoutTime,
                                null
                            )
                        val dataMap: MutableMap<String, Any> = HashMap()
                        dataMap[it.KEY_EVENT] = it.VALUE_INITIATED
                        dataMap[it.KEY_VIDEOCALL] = callbackData
                        it.dispatch(dataMap)
                    }

                // After 3 seconds onBackRequested runs: still in SEARCH it cancels the call,
                // otherwise it navigates.
                Handler(Looper.getMainLooper()).postDelayed({
                    onBackRequested()
                }, 3000)
            }
            is Route.GetCurrentSuccess -> {
                ConsultationType.activity = this
                val participants = ArrayList<ParticipantInfo>()
                // Each entry overwrites the shared status, start time, consultation, estimate and
                // position, so the last entry in the list decides them. For a list of user then
                // moderator, the moderator's values win.
                for (response in route.list) {
                    participants.add(response.attributes)
                    ConsultationType.videocallInfo.status = response.attributes.status
                    ConsultationType.videocallInfo.started_at =
                        response.attributes.started_at
                    ConsultationType.videocallInfo.consultation =
                        response.attributes.consultation
                    estimatedTime = response.attributes.time
                    queuePosition = response.attributes.position
                }
                // The local participant list is replaced by the server's entries, in order.
                ConsultationType.videocallInfo.participants?.clear()
                ConsultationType.videocallInfo.participants?.addAll(participants)

                when (ConsultationType.videocallInfo.status) {
                    StatusServerVc.ON_GOING.value -> {
                        // The sound plays only when no notification was shown for this call, which
                        // avoids alerting twice.
                        if (!AuthManager.notificationShown){
                            val mediaPlayer = MediaPlayer.create(this, R.raw.videocall_short)
                            mediaPlayer?.start()
                        }
                        for (response in route.list) {
                            response.attributes.let { data ->
                                if (data.role == "moderator") {
                                    ConsultationType.videocallInfo.expiry_time = data.expiry_time
                                    ConsultationType.videocallInfo.participants?.add(data)
                                    ConsultationType.setDoctor(
                                        Doctor(
                                            data.name,
                                            data.speciality,
                                            data.image,
                                            data.user
                                        )
                                    )
                                }
                            }
                        }
                        ConsultationType.consultationCallback?.let {
                            val consultation = ConsultationType.videocallInfo.consultation
                            val callId = ConsultationType.videocallInfo.id
                            val type = ConsultationType.videocallInfo.type
                            val speciality = ConsultationType.videocallInfo.speciality
                            val user = ConsultationType.userHash()
                            val name =  ConsultationType.doctor()?.name
                            val professionalId = ConsultationType.doctor()?.hash
                            val dateWithoutTime = Timestamp(System.currentTimeMillis())
                            val callbackData =
                                VideocallInfoResponse(consultation, callId, type, speciality, user, name, professionalId, dateWithoutTime,
                                    null
                                )
                            val dataMap: MutableMap<String, Any> = HashMap()
                            dataMap[it.KEY_EVENT] = it.VALUE_READY
                            dataMap[it.KEY_VIDEOCALL] = callbackData
                            it.dispatch(dataMap)
                        }
                        // Switching to READY makes the updateUi call below show the ready screen
                        // and schedule navigation.
                        state = WaitingState.READY
                    }
                    StatusServerVc.CANCELLED.value -> {
                        // isClosing suppresses the error dialogs while the screen is already
                        // shutting down.
                        if (!isClosing) {
                            // The reason is the moderator's argument. It is null when the list is
                            // empty or has no moderator, and that case shows the generic VIDEOCALL
                            // error.
                            var reason = ConsultationType.videocallInfo.participants?.let {
                                if (it.isNotEmpty()) {
                                    ConsultationType.videocallInfo.participants?.find { it.role == "moderator" }?.let {
                                        it.argument
                                    }
                                } else {
                                    null
                                }
                            }
                            if(reason == CallArgument.MODERATOR_REJECTED.value){
                                showError(this, ErrorType.VIDEOCALL_REJECTED)
                            } else if(reason == CallArgument.TIMEOUT_WAITING.value){
                                showError(this, ErrorType.TIMEOUT)
                            } else{
                                showError(this, ErrorType.VIDEOCALL)
                            }
                        }
                    }
                    else -> {
                        // Any other status, including statuses not yet known, keeps the user in
                        // the queue view.
                        state = WaitingState.QUEUE
                    }
                }
                updateUi()
            }
            is Route.Cancelled -> {
                // retryCount values 0, 1 and 2 retry at once, so three automatic retries follow.
                // The fourth Cancelled route resets the count and shows the dialog, and its retry
                // button starts another round of three.
                if (retryCount < 3) {
                    retryCount += 1
                    ConsultationType.videocallInfo.id?.let { it1 -> presenter.cancelCall(it1) }
                } else {
                    retryCount = 0
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.seldano_vc_retry_title))
                    builder.setMessage(getString(R.string.seldano_vc_retry_message))
                    builder.setPositiveButton(getString(R.string.seldano_vc_retry_button_retry)) {
                            dialogInterface, i ->
                        ConsultationType.videocallInfo.id?.let { it1 ->
                            presenter.cancelCall(
                                it1
                            )
                        }
                    }
                    // Choosing exit hands over to onExitConfirm instead of retrying.
                    builder.setNegativeButton(getString(R.string.seldano_vc_retry_button_exit)) { dialogInterface, i ->
                        onExitConfirm(dialogInterface, i)
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
            is Route.Dismissed -> finish()
            is Route.CodeRoute -> {
                // HTTP 409 is reported as an existing videocall; any other code shows a connection
                // error.
                when (route.code) {
                    409 -> showError(this, ErrorType.VIDEOCALL_EXIST)
                    else -> showError(this, ErrorType.CONNECTION)
                }
            }
            else -> {}
        }

    }

    /**
     * Does nothing when the call has no id yet.
     */
    private fun cancelVideocall() {
        ConsultationType.videocallInfo.id?.let { presenter.cancelCall(it) }
    }

    /**
     * Both close and cancel taps lead to handleBack with this activity.
     */
    private fun onCloseClick(v: View) {
        handleBack(this)
    }

    private fun onCancelClick(v: View) {
        handleBack(this)
    }

    /**
     * Chooses between cancelling and leaving: a call still in SEARCH is cancelled through the
     * presenter, and any later state navigates away.
     */
    private fun onBackRequested() {
        if (state == WaitingState.SEARCH) {
            ConsultationType.videocallInfo.id?.let { presenter.cancelCall(it) }
        } else {
            navigate(this)
        }
    }

    /**
     * With a videocall hash, posts Loading and runs CallCancelAction for that hash on an IO
     * coroutine; without one there is nothing to cancel remotely, so the screen finishes at once.
     */
    private fun onExitConfirm(dialogInterface: DialogInterface, i: Int) {
        if (ConsultationType.videocallInfo.videocallHash != null) {
            val videocallId = ConsultationType.videocallInfo.videocallHash!!
            presenter.routes.post(Route.Loading)
            val closeBlock = CallCancelAction(presenter, videocallId, null)
            Coroutines.launch(
                scope = Coroutines.scope(Dispatchers.IO),
                block = LaunchBlock(closeBlock)
            )
        } else {
            finish()
        }
    }

    /**
     * Counts automatic cancel retries in the Cancelled branch; it is reset when the retry dialog
     * appears.
     */
    var retryCount: Int = 0
    private val queueAnimationFile = "seldano_vc_queue.json"
    private val readyAnimationFile = "seldano_vc_ready.json"
    /**
     * Every screen starts in SEARCH until a route or the rejoin path changes it.
     */
    var state = WaitingState.SEARCH
    /**
     * Both values stay -1 until the first GetCurrentSuccess supplies them from the server.
     */
    var estimatedTime = -1
    var queuePosition = -1
    /**
     * Once set, these flags stay true for the life of the activity, which keeps startAnimation
     * from replaying.
     */
    var readyAnimationStarted = false
    var queueAnimationStarted = false
    /**
     * Set true by onStart and onResume and false by onPause and onStop.
     */
    private var isInForeground = true
    var moderatorParticipant: ParticipantInfo? = null
    /**
     * The presenter is created on first access by VideocallPresenterFactory and kept in this
     * activity's ViewModelStore, so the same instance survives configuration changes.
     */
    private val presenter by ViewModelLazy(
        VideocallPresenter::class,
        { viewModelStore },
        { VideocallPresenterFactory() })

}
