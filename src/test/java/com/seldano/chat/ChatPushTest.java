/*
 * Feeds chat pushes straight into the app's Firebase messaging service and checks what
 * Robolectric's shadow notification manager recorded. A push whose data key holds the PUSH JSON
 * yields one notification titled and worded from that JSON. Its intent starts the app at Splash,
 * which then moves on to Home. A push without that key shows nothing, and opening the chat the
 * push is about removes its notification.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** A chat push becomes a notification that opens the app; the chat it is about clears it. */
public class ChatPushTest extends ChatScreens {

    /**
     * Chat payload as a JSON string under the data key; professionalId 1 is the general
     * practitioner's room.
     */
    private static final String PUSH = "{\"professionalId\":1,\"professionalHash\":\"prof1\",\"title\":\"General practitioner\",\"message\":\"Tiene un mensaje nuevo\"}";

    @Test
    public void aChatPushShowsANotificationThatOpensTheApp() throws Exception {
        home();
        // The sender only builds the message; the checks rest on the data map.
        receive(new RemoteMessage.Builder("chat@fcm.googleapis.com").addData("data", PUSH).build());
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("General practitioner", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tiene un mensaje nuevo", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The shadow gives the intent wrapped in the PendingIntent so it can be checked and
        // started.
        Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        int screens = driver.fronts.size();
        driver.start(open, 300);
        // The first screen the notification opens is Splash, and Home must follow it.
        assertTrue(driver.fronts.get(screens) instanceof SplashActivity);
        assertTrue("the app opens", until(6000, () -> driver.front() instanceof HomeActivity && driver.fronts.size() > screens + 1));
    }

    @Test
    public void aPushWithoutChatDataShowsNothingAndOpeningTheChatClearsItsNotification() throws Exception {
        HomeActivity home = home();
        // No data key, so no notification is posted.
        receive(new RemoteMessage.Builder("chat@fcm.googleapis.com").addData("other", "x").build());
        assertTrue(notifications().getAllNotifications().isEmpty());

        receive(new RemoteMessage.Builder("chat@fcm.googleapis.com").addData("data", PUSH).build());
        assertEquals(1, notifications().getAllNotifications().size());
        chat(home, "General practitioner");
        // Opening the chat for professional 1 removes that professional's notification.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    private void receive(RemoteMessage message) {
        // A new service instance is created for each push and handed the message directly, then
        // the app runs briefly so work the service posted can finish.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        driver.run(200);
    }

    /**
     * Shadow of the system notification manager, listing what the app has posted.
     */
    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
