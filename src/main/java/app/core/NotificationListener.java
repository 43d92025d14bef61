/*
 * Callback interface that is invoked with a received notification bundle, which may be null.
 */
package app.core;

import com.seldano.videocall.fcm.NotificationBundle;

import org.jetbrains.annotations.Nullable;

public interface NotificationListener {

  void onNotificationReceived(@Nullable NotificationBundle notificationBundle);

}
