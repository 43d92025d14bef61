/*
 * Base for the video-call tests, holding the signed-up user's hash and the helpers the tests
 * share. The before-and-after reset clears the call SDK's static state so no test inherits
 * another's session, and the after cleanup cancels the user's calls on the backend. Waits run the
 * app's loop in 100 ms steps until a screen, a text or a backend condition shows up, and fail with
 * the front screen's texts. postAsUser and callFromOtherDevice reach the backend over HTTP with
 * the user's own access token, found in the backend's accounts.
 */
package com.seldano.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import app.core.AuthManager;
import app.core.ConsultationType;
import app.core.VideoCallState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldano.videocall.domain.model.VideocallInfo;
import com.yoigo.doctorgo.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

/** What the video-call tests share: a signed-in user on Home, waits on the screens, the user's calls on the backend. */
public abstract class VideoTest extends AppTest {

    /**
     * Set by home and null until a test signs up, which the cleanup checks.
     */
    protected String userHash;

    /** The videocall SDK keeps its session in statics: each test starts as a new process would, with none. */
    @Before
    @After
    public void forgetVideocallSession() {
        // Runs both before and after each test, so the statics are cleared whatever a failed test
        // left behind.
        ConsultationType.INSTANCE.setActivity(null);
        ConsultationType.INSTANCE.setVideocallInfo(new VideocallInfo());
        ConsultationType.INSTANCE.setDoctor(null);
        ConsultationType.INSTANCE.setAccessToken(null);
        ConsultationType.INSTANCE.setUserHash(null);
        ConsultationType.INSTANCE.setClientToken(null);
        ConsultationType.INSTANCE.setConsultationId(null);
        // These static flags are reset together with the rest of the session.
        AuthManager.isAppInForeground = false;
        AuthManager.notificationShown = false;
        VideoCallState.INSTANCE.setVideocall(null);
        VideoCallState.INSTANCE.setDoctor(null);
        VideoCallState.INSTANCE.setConsultation(null);
    }

    /** The backend is shared by the test JVM: the user's calls end with its test, so that later queues start empty. */
    @After
    public void endTheUsersCalls() {
        // A test that never signed up has no calls to end.
        if (userHash == null) return;
        for (JsonObject p : server.video.activeParticipations(userHash)) {
            // Cancels each active participation's call as the professional would, with no reason.
            server.video.cancelByProfessional(p.get("video_call").getAsString(), null);
        }
    }

    /** Signs a new user up from the app's start (phone from the test's name) and waits for Home. */
    protected Activity home(String phone) throws Exception {
        // The sign-up's answer carries user_hash, and Home must then be in front within 5 s.
        userHash = SignIn.throughWebPage(driver, phone).get("user_hash").getAsString();
        return await(com.allavik.doctorgo.activities.HomeActivity.class, 5000);
    }

    /** Taps Home's video-call banner and waits for the intro screen. */
    protected Activity introFromHome(Activity home) {
        click(home, R.id.videocall_button);
        return await(com.seldano.videocall.presentation.initvideocall.InitVideoCallActivity.class, 6000);
    }

    /** The user has granted camera, microphone, phone state and notifications (the system dialog's part). */
    protected static void grantPermissions() {
        // Granted on the application, so later permission checks pass with no dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the app until an activity of the type is in front; fails after the given time. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T await(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // driver.run returns the front activity after running the loop, so each step checks
            // the newest screen.
            Activity front = driver.run(100);
            // A finishing screen is skipped, so the wait is for a live one.
            if (type.isInstance(front) && !front.isFinishing()) return (T) front;
        }
        Activity front = driver.front();
        fail("expected " + type.getSimpleName() + " in front, got " + (front == null ? null
                : front.getClass().getSimpleName() + " " + AppDriver.texts(front)));
        // fail throws, so this line is never reached.
        return null;
    }

    /** Runs the app until the front screen shows the text; fails after the given time. */
    protected Activity awaitText(String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Activity front = driver.run(100);
            if (front != null && AppDriver.texts(front).contains(text)) return front;
        }
        Activity front = driver.front();
        fail("expected \"" + text + "\" on " + front.getClass().getSimpleName() + " " + AppDriver.texts(front));
        return null;
    }

    /** Runs the app until the condition holds; fails after the given time. */
    protected void awaitBackend(String what, long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) driver.run(100);
        // The condition is checked once more after the loop, so one that turned true during the
        // last step still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Clicks only a view that exists, is shown and is enabled, as a user could; the message
        // names the view's resource entry.
        assertTrue("visible " + activity.getResources().getResourceEntryName(id),
                view != null && view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** The user's own participation in its active call on the backend (null when none). */
    protected JsonObject activeParticipation() {
        List<JsonObject> active = server.video.activeParticipations(userHash);
        // With several active participations, the one listed last is returned.
        return active.isEmpty() ? null : active.get(active.size() - 1);
    }

    protected JsonObject participant(String id) {
        return server.video.participants.get(id);
    }

    /** The user asks for a call from another of its devices (the app's own request, signed in as the user). */
    protected String callFromOtherDevice(String type, String professionalHash) throws Exception {
        // The call id is chosen here, so the caller gets it back without reading the answer.
        String id = UUID.randomUUID().toString();
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("type", type);
        // Only a call with a professional gets the moderator entry; otherwise the body has no
        // participants list.
        if (professionalHash != null) {
            JsonObject moderator = new JsonObject();
            moderator.addProperty("user", professionalHash);
            moderator.addProperty("name", "Dr. Luis Gómez");
            moderator.addProperty("role", "moderator");
            JsonArray participants = new JsonArray();
            participants.add(moderator);
            body.add("participants", participants);
        }
        // postAsUser asserts a 201, so a refused request fails the test here.
        postAsUser("/consultations.telehealth.example/api/video-calls", body);
        return id;
    }

    /** A request of the user's own app to the backend, with its video-call session; returns the JSON answer. */
    protected JsonObject postAsUser(String path, JsonObject body) throws Exception {
        // The accounts map is keyed by access token, so it is searched by value, and the last
        // token found for the user is kept.
        String token = null;
        for (Map.Entry<String, String> e : server.accounts.hashByAccessToken.entrySet()) {
            if (e.getValue().equals(userHash)) token = e.getKey();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The status is checked before the body is read, so a refused request fails with the path
        // in the message.
        assertEquals(path, 201, c.getResponseCode());
        // The \A delimiter makes Scanner read the whole body as one token, and an empty body gives
        // an empty object.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? JsonParser.parseString(s.next()).getAsJsonObject() : new JsonObject();
        }
    }
}
