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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Reading any lateinit field here before it is assigned throws
 * UninitializedPropertyAccessException.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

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
                AppUtils.scope(Dispatchers.IO).launch {
                    PushTokenUploader(token, null).send()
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
        fun onToken(token: String?)
        fun onTokenError()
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
}
