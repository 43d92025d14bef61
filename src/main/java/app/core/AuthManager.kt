package app.core

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallListResponse
import com.seldano.videocall.models.Doctor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Reading any lateinit field here before it is assigned throws
 * UninitializedPropertyAccessException.
 */
@SuppressLint("StaticFieldLeak")
object AuthManager {

    lateinit var context: Context
    lateinit var chatProvider: ChatProvider
    lateinit var analyticsProvider: AnalyticsProvider

    @JvmField var enabled: Boolean = false
    @JvmField var initialized: Boolean = false

    @JvmField var pendingIntent: Intent? = null
    lateinit var callRequest: CallRequest

    /**
     * True only when every listed runtime permission is granted. From API 33, posting
     * notifications is also required, as POST_NOTIFICATIONS exists only from that level.
     */
    val hasPermissions: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
            }
        }

    val currentLocale: Locale
        get() {
            // From API 24 the first entry of the locale list is used; below that, the single
            // deprecated locale field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
        }

    @JvmStatic
    @JvmName("onTokenTaskComplete")
    fun onTokenTaskComplete(task: Task<String>) {
        // Only a successful task with a non-null token starts an upload; failures are ignored.
        if (task.isSuccessful && task.result != null) {
            val token = task.result
            if (token != null) {
                // The upload is launched on the IO dispatcher, so this method returns without
                // waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    TokenSaveTask(token).save()
                }
            }
        }
    }

    /**
     * Each entry overwrites the shared fields, so the last entry's values win, while every entry
     * is added as a participant. An empty list gives an info with no participants.
     */
    fun buildVideocallInfo(response: List<VideocallListResponse>): VideocallInfo {
        val info = VideocallInfo().apply { participants = arrayListOf() }
        response.forEach { child ->
            info.id = child.attributes.video_call
            info.consultation = child.attributes.consultation
            info.status = child.attributes.status
            info.speciality = child.attributes.speciality
            info.type = child.attributes.type
            info.started_at = child.attributes.started_at
            info.expiry_time = child.attributes.expiry_time
            info.is_expired = child.attributes.is_expired
            info.participants?.add(child.attributes)
            // Entries with the moderator role are passed to the session as the doctor.
            if (child.attributes.role == "moderator") {
                VideocallSession.setModerator(
                    Doctor(
                        child.attributes.name,
                        child.attributes.speciality,
                        child.attributes.image,
                        child.attributes.user
                    )
                )
            }
        }
        // The built info also becomes the session's current info before it is returned.
        VideocallSession.currentInfo = info
        return info
    }

    interface VideocallStateListener
    interface MarkerListener
    interface TokenCallback {
        fun onSuccess()
        fun onFailure(error: String?)
    }
    interface InfoCallback {
        fun onInfo(info: VideocallInfo?)
        fun onError(message: String?)
    }
    interface ErrorCallback {
        fun onError(code: String?, message: String?)
        fun onError(message: String?)
    }
    interface PendingCallListener {
        fun onSuccess()
        fun onError(message: String?)
    }

    /** Told of the outcome of an auth refresh ([LaunchBlock]) or session check. */
    interface NpsListener {
        fun onSuccess()
        fun onError(error: String?)
    }

    /** Told of the outcome of a consultation request ([getToken]). */
    interface TokenActions {
        fun onSuccess(accessToken: String?, refreshToken: String?)
        fun onError(error: String?)
    }

    /** The host's listener for one-to-one calls; every method is optional. */
    interface StatusCallback {
        fun onVideocallRequested(sessionId: String) {}
    }

    /** An [InfoCallback] that the host also uses for its own errors. */
    interface ResultCallback : InfoCallback

    /**
     * Sets up the videocall SDK once per process: the context, the host callback and the
     * repository that the screens and use cases reach through [ConsultationType].
     */
    @JvmStatic
    fun init(context: Context) {
        // Once per Application (a process has one; each test run makes a new one).
        if (initialized && this.context === context.applicationContext) return
        this.context = context.applicationContext
        // The company's API key, which the requests marked ApiKeyRequired carry, is the app's own.
        ConsultationType.preferences.edit().putString("api_key", this.context.getString(R.string.api_key)).apply()
        ConsultationType.repository = ClientFactory(this.context)
        ConsultationType.consultationCallback = ConsultationCallback(this.context)
        initialized = true
    }

    /** True while a videocall screen is in the foreground; background pushes then post a notification. */
    @JvmField var isAppInForeground: Boolean = false

    /** Set once a call notification has played its sound, so the waiting room does not play it again. */
    @JvmField var notificationShown: Boolean = false

    /** The pending-call lookup of the signed-in user (on_hold, assigned or on_going participations). */
    val pendingCallUseCase: VideocallNotifier
        get() = VideocallNotifier

    /** Changes a participant's status; null until the SDK has a repository. */
    val useCase: ChangeStatusUseCase?
        get() = ConsultationType.repository?.let { ChangeStatusUseCase(it) }

    /** Signed in to the videocall API: an access token is held. */
    fun isLoggedIn(): Boolean = ConsultationType.accessToken != null

    /**
     * Refreshes the auth token and tells the listener, on the main thread, whether the session is
     * still valid.
     */
    suspend fun checkSession(listener: NpsListener) {
        var valid = false
        var failure: String? = null
        LaunchBlock(object : NpsListener {
            override fun onSuccess() {
                valid = true
            }

            override fun onError(error: String?) {
                failure = error
            }
        }).run()
        withContext(Dispatchers.Main) {
            if (valid) listener.onSuccess() else listener.onError(failure)
        }
    }

    /**
     * Requests a consultation for the workflow ("pull" or "1to1"), the professional's hash and the
     * speciality; the listener hears of it once the consultation id is stored.
     */
    suspend fun getToken(firstValue: String, secondValue: String?, thirdValue: String?, tokenActions: TokenActions) {
        callCoroutine(firstValue, secondValue, thirdValue, tokenActions)
    }
}
