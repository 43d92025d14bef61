/*
 * Feeds one FCM message marked with the "eMMa" key straight into the app's messaging service and
 * checks its effects. EMMA must record the push, exactly one notification must be posted with the
 * message text, and its content intent must target Splash. Creating Splash with that intent must
 * then start a VIEW of the push's url. The message also carries a chat-style "data" payload, yet
 * only the EMMA handling may happen.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import io.emma.android.EMMA;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The push service hands "eMMa" pushes to EMMA alone (chat and videocall pushes: ChatPushTest, VideoCallPushTest). */
public class PushesTest extends HomeScreens {

    @Test
    public void anEmmaPushGoesToEmmaOnlyAndItsNotificationOpensTheApp() {
        RemoteMessage push = new RemoteMessage.Builder("app@fcm.googleapis.com").addData("eMMa", "1")
                .addData("title", "Novedades").addData("message", "Ya puedes pedir cita").addData("url", "https://app.example/promo")
                .addData("data", "{\"professionalId\":1,\"professionalHash\":\"prof1\",\"title\":\"Chat\",\"message\":\"Hola\"}").build();
        // setupService builds the service through its lifecycle, and the message is delivered
        // directly without going through FCM.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);

        assertEquals("Novedades", EMMA.getInstance().getReceivedPushes().get(0).get("title"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification: a second one would mean another handler also acted on the
        // push's chat-style data.
        assertEquals(1, shown.size());
        assertEquals("Ya puedes pedir cita", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // Only onCreate is run; that is enough for Splash to pass the push's url on as a VIEW
        // intent, which is read from the application's queue of started activities.
        Robolectric.buildActivity(SplashActivity.class, open).create();
        Intent promo = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("https://app.example/promo", promo.getDataString());
    }
}
