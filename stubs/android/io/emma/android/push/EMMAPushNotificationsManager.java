// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
// An EMMA push (FCM data with the "eMMa" key) is recorded (EMMA.getReceivedPushes()) and, once the push system is
// started, shown as a notification whose tap opens the push activity with the push data as extras
// (EMMA.onNewNotification reads them back).
package io.emma.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.emma.android.EMMA;
import io.emma.android.model.EMMAPushOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EMMAPushNotificationsManager {

    private static final String CHANNEL = "emma_push";
    private static int nextId = 1;

    private EMMAPushNotificationsManager() {
    }

    public static void handleNotification(Context context, Map<String, String> data) {
        EMMA.getInstance().getReceivedPushes().add(new LinkedHashMap<>(data));
        EMMAPushOptions options = EMMA.getInstance().getPushOptions();
        if (options == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "EMMA", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, options.getPushActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            open.putExtra(entry.getKey(), entry.getValue());
        }
        int id;
        synchronized (EMMAPushNotificationsManager.class) {
            id = nextId++;
        }
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(CHANNEL, id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(options.getNotificationIcon())
                .setContentTitle(data.get(EMMA.PUSH_TITLE))
                .setContentText(data.get(EMMA.PUSH_MESSAGE))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
