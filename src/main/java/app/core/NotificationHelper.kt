/*
 * Looks up the NotificationManager once, when constructed, and keeps it, so callers read manager
 * instead of asking a context each time.
 */
package app.core

import android.app.NotificationManager
import android.content.Context

/** Reaches the system's notifications for the call screens. */
class NotificationHelper(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
