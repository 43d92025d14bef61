/*
 * Feeds a professional's assigned-call push straight into the app's Firebase messaging service,
 * then checks the notification it posts and where tapping it leads. The call is first made from
 * another device and accepted on the backend, so a pending call exists when the notification's
 * intent reopens the app through RedirectPushActivity to the start screen.
 */
package com.seldano.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.allavik.doctorgo.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.seldano.videocall.presentation.RedirectPushActivity;
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The professional's push about an assigned call becomes a notification; tapping it reopens the call. */
public class VideoCallPushTest extends VideoTest {

    @Test
    public void pushNotifiesAndTapOpensThePendingCall() throws Exception {
        home("600800301");
        // The one_to_one call names the professional as moderator, and accepting it makes the call
        // pending for the user.
        String callId = callFromOtherDevice("one_to_one", "pro-hash-3");
        server.video.accept(callId, "pro-hash-3", "Dr. Luis Gómez", "cardiology", null, 120);

        JsonObject professional = new JsonObject();
        professional.addProperty("name", "Dr. Luis Gómez");
        professional.addProperty("hash", "pro-hash-3");
        JsonObject tokbox = new JsonObject();
        tokbox.addProperty("token_id", "token-push");
        tokbox.addProperty("session_id", "session-push");
        tokbox.addProperty("video_call_id", 1);
        // The payload nests the call's session data and the professional, and goes in as one JSON
        // string under the data key.
        JsonObject push = new JsonObject();
        push.addProperty("module", "consultations");
        push.addProperty("type", "push-notifications.new_video_consultation:assigned");
        push.add("tokbox", tokbox);
        push.add("professional", professional);
        // Robolectric builds the service and hands it the message directly, with no real delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("data", push.toString()).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the app posts it under.
        Notification notification = Shadows.shadowOf(manager).getNotification(6000000);
        assertNotNull(notification);
        assertEquals("seldanoVideoCallLong", notification.getChannelId());
        // The long channel must exist and have a sound set.
        assertNotNull(manager.getNotificationChannel("seldanoVideoCallLong").getSound());
        assertEquals("Dr. Luis Gómez te espera en la videoconsulta",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Starting the saved content intent reproduces a tap on the notification.
        driver.start(Shadows.shadowOf(notification.contentIntent).getSavedIntent(), 100);
        await(RedirectPushActivity.class, 1000);
        await(StartVideocallActivity.class, 10000);
        awaitText("Dr. Luis Gómez está listo para atenderte", 5000);
    }
}
