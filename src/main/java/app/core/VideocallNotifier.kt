package app.core

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.google.firebase.messaging.RemoteMessage
import com.seldano.videocall.fcm.NotificationBundle
import com.seldano.videocall.fcm.VideocallPush
import com.seldano.videocall.domain.model.VideocallListResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Turns videocall pushes into notification bundles; showing them is left to notificationHandler,
 * and nothing is shown while it is null. It is also the use case that looks up the user's pending
 * calls.
 */
object VideocallNotifier : UseCase2<List<VideocallListResponse>, VideocallNotifier.Parameters>() {
    var channelName: String? = null
    var notificationHandler: NotificationListener? = null

    private val repository: NpsRepository?
        get() = ConsultationType.repository

    data class Parameters(val id: String)

    /**
     * Returns the repository's pending participations (on hold, assigned or on going) of the given
     * user id.
     */
    override fun doExecute(parameters: Parameters): CallResult<List<VideocallListResponse>, *> {
        return repository?.getStartedVideocall(parameters.id) ?: CallResult.defaultError()
    }

    /**
     * Only a "data" field that contains "consultations" is parsed, and only the "assigned" type
     * produces a notification.
     */
    fun handle(remoteMessage: RemoteMessage?, context: Context) {
        val data = remoteMessage?.data?.get("data")
        val defaultChannelName = "seldanoVideoCallShort" // Channel with the short sound

        // Both channels are created on every message so either can be chosen below; re-creating an
        // existing channel does not change its sound.
        createChannel(context, defaultChannelName, NotificationManager.IMPORTANCE_HIGH)
        createChannel(context, "seldanoVideoCallLong", NotificationManager.IMPORTANCE_HIGH)

        // Check if we receive a videocall
        if (data.isNullOrEmpty() || !data.contains("consultations")) {
            // Ignore message as it has no use for the SDK
            "onMessageReceived() other push received: $data"
        } else {
            // Parse push message
            val videoCallPush = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(VideocallPush::class.java).fromJson(data)
            "onMessageReceived() tokbox call received: $data"

            val professionalName = videoCallPush?.professional?.name
            val professionalPhotoUrl = videoCallPush?.professional?.avatar

            // A null parse result matches no branch, so nothing is shown.
            when (if (videoCallPush != null) videoCallPush.type else null) {
                "push-notifications.new_video_consultation:assigned" -> {
                    // Scheduled call with doctor
                    val title = context.getString(
                        StringRes.seldano_vc_call_call_with_doctor_scheduled_message,
                        professionalName
                    )

                    // Foreground uses the short-sound channel and background the long one, so the
                    // alert lasts longer when the app is not visible.
                    val selectedChannelName =
                        if (context.isInForeground()) defaultChannelName else "seldanoVideoCallLong" // Use long sound to alert user when app is in background
                    // Overwrites the shared channelName before the destroyed-activity check, so it
                    // is updated even when nothing is shown.
                    channelName = selectedChannelName
                    val notificationBundle = NotificationBundle(
                        title,
                        professionalPhotoUrl,
                        selectedChannelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // If activity is destroyed, don't show notification
                    if (context is Activity && context.isDestroyed)
                        return
                    notificationHandler?.onNotificationReceived(notificationBundle)
                }
            }
        }
    }

    fun createChannel(context: Context, channelName: String, importance: Int) {
        // Notification channels exist only from API 26, so older versions skip channel setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Short tune
        val soundUriReferenceShort =
            Uri.parse("android.resource://" + AuthManager.context.packageName + "/" + RawResources.videocall_short)
        // Long tune
        val soundUriReferenceLong =
            Uri.parse("android.resource://" + AuthManager.context.packageName + "/" + RawResources.videocall_long)
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        // Every channel gets the same user-visible name from the string resource.
        val channel = NotificationChannel(
            channelName,
            context.getString(StringRes.seldano_vc_push_channel_name),
            importance
        )

        // Only the exact long-channel name gets the long tune; any other name, including the
        // default, gets the short one.
        when (channelName) {
            "seldanoVideoCallLong" -> channel.setSound(soundUriReferenceLong, attributes)
            else -> channel.setSound(soundUriReferenceShort, attributes)
        }

        notificationManager.createNotificationChannel(channel)
    }
}
