package com.seldano.chat.fcm

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Chat pushes of the chat SDK. The host's messaging service hands over the push's "data" JSON
 * ({"professionalId", "professionalHash", "title", "message"}); the notification opens the host's
 * launch activity, which goes on to the chat with that professional. Notifications of a
 * professional use id 1234 + professionalId, so the chat screen can clear them.
 */
class MDFirebaseMessagingService {

    companion object {
        const val CHANNEL_ID = "seldano_chat"
        const val NOTIFICATION_BASE_ID = 1234

        /** The notification ids posted since the last clear. */
        private val posted = mutableSetOf<Int>()

        @JvmStatic
        fun handleNotification(context: Context, data: String, launchActivity: Class<*>) {
            val push = Gson().fromJson(data, JsonObject::class.java) ?: return
            val professionalId = push.get("professionalId")?.asInt ?: 0
            val hash = push.get("professionalHash")?.asString
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_HIGH))
            }
            val intent = Intent(context, launchActivity).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("navigationToChat", true)
                putExtra("doctorUserHash", hash)
            }
            val id = NOTIFICATION_BASE_ID + professionalId
            val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(push.get("title")?.asString)
                .setContentText(push.get("message")?.asString)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
            manager.notify(id, notification)
            synchronized(posted) { posted.add(id) }
        }

        /** Removes every chat notification (a new sign-in). */
        @JvmStatic
        fun clearPendingNotifications(context: Context?) {
            val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            synchronized(posted) {
                posted.forEach { manager.cancel(it) }
                posted.clear()
            }
        }

        /** The chat is on screen: its pushes are read. */
        @JvmStatic
        fun clearNotifications(activity: Activity) = clearPendingNotifications(activity)
    }
}
