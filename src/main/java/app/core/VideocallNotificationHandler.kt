/*
 * Builds and posts the call notification for a push bundle while the app is in the background. The
 * bundle's channel picks both the channel and the ringtone, the title comes from the app label,
 * and the small icon comes from manifest meta-data. A tap opens RedirectPushActivity without
 * keeping it in history. An optional image is downloaded on the calling thread and used as the
 * large icon. Every notification shares one id, and a null bundle still posts, with the long
 * channel and ringtone and no text.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.seldano.videocall.fcm.NotificationBundle
import com.seldano.videocall.presentation.RedirectPushActivity

import java.util.concurrent.ExecutionException

/**
 * Keeps the given context for resources, the package manager and Glide.
 */
class VideocallNotificationHandler(
    val context: Context
) : NotificationListener {
    /**
     * Only posts while the app is in the background; in the foreground this call shows nothing.
     */
    override fun onNotificationReceived(bundle: NotificationBundle?) {
        // In the foreground nothing runs here, so AuthManager.notificationShown is not set either.
        if (!AuthManager.isAppInForeground) { // Background
            // The sound URI names a raw resource by package and numeric id.
            var sound = Uri.parse("android.resource://" + context.packageName + "/" + RawResources.videocall_long)
            // The short channel swaps in the short ringtone; any other or null channel keeps the
            // long one.
            if (bundle?.channel == "seldanoVideoCallShort") sound = Uri.parse("android.resource://" + context.packageName + "/" + RawResources.videocall_short)

            // The channel id has to match a channel the app has created; a null bundle or channel
            // gets the long channel, in step with the long ringtone chosen above.
            val builder = NotificationCompat.Builder(context, bundle?.channel ?: "seldanoVideoCallLong")
            val applicationInfo: ApplicationInfo = context.applicationInfo
            val labelRes = applicationInfo.labelRes
            // A labelRes of 0 means the label has no string resource, so the plain
            // nonLocalizedLabel is used.
            builder.setContentTitle(if (labelRes == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(labelRes))

            val icon = try {
                // GET_META_DATA is needed for metaData to be filled in.
                val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                appInfo.metaData?.getInt("com.seldano.videocall.notification_icon") ?: 0
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            // A missing meta-data key or failed package lookup yields 0, which falls back to the
            // default drawable.
            builder.setSmallIcon(if (icon != 0) icon else R.drawable.seldano_vc_default_notification_icon)
            // On Android 8 and later the channel's own sound applies, so this setting counts only
            // on older versions.
            builder.setSound(sound)
            builder.color = ContextCompat.getColor(context, R.color.seldano_vc_notification_color)
            // Auto-cancel removes the notification once it is tapped.
            builder.setAutoCancel(true)
            // Priority 4 maps to high; every other value gets default priority.
            builder.priority = if (bundle?.priority == 4) {
                Notification.PRIORITY_HIGH
            } else {
                Notification.PRIORITY_DEFAULT
            }
            builder.setContentText(bundle?.message)
            // BigTextStyle shows the whole message when expanded, while the collapsed text may be
            // cut short.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(bundle?.message)
            builder.setStyle(bigTextStyle)

            // The request code comes from the current time cut to Int, so it usually differs per
            // notification and does not reuse an earlier PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                Intent(context, RedirectPushActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY) },
                PendingIntent.FLAG_IMMUTABLE
            ))
            val builderNotification = NotificationManagerCompat.from(context)
            // Stays null when there is no image URL or the load fails.
            var bitmap: Bitmap? = null
            try {
                // Glide's blocking get() may not run on the main thread, so this method must be
                // called off it. SIZE_ORIGINAL keeps the source resolution.
                bundle?.imageUrl?.let {
                    // get() blocks this thread until Glide finishes the download and circle crop.
                    bitmap = Glide.with(context)
                        .asBitmap()
                        .load(it)
                        .apply(RequestOptions.circleCropTransform())
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                }
            } catch (e: InterruptedException) {
                AuthManager::class.java.simpleName + " InterruptedException : " + e.message
            } catch (e: ExecutionException) {
                AuthManager::class.java.simpleName + " ExecutionException : " + e.message
            } finally {
                // The finally block posts the notification even when the image load fails; it is
                // then shown without a large icon.
                AuthManager.notificationShown = true
                // A fixed id makes each new call notification replace the previous one.
                val nId = 6000000
                // Only a loaded image adds the large icon; both branches then post under the same
                // id.
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                    builderNotification.notify(nId, builder.build())
                } else {
                    builderNotification.notify(nId, builder.build())
                }
            }
        }
    }
}
