/*
 * Checks how the call flow reacts to backend state. An existing call gives the 409 error screen
 * with its resume and replace choices, and the professional's rejection and the join timeout each
 * open their own error screen. Every error type is also opened directly to check its texts and
 * buttons. Backend changes are made through server.video, and the results are checked through
 * participant and activeParticipation, with awaitBackend waiting until the app's requests have
 * landed.
 */
package com.seldano.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.gson.JsonObject;
import com.seldano.videocall.presentation.error.ErrorActivity;
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity;
import com.seldano.videocall.presentation.waitingroom.WaitingRoomActivity;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testing.AppDriver;

/** The state changes the call rests on: 409 (a call exists), the professional's cancel, the join timeout; the error screen. */
public class VideoCallRulesTest extends VideoTest {

    /** Starts a pool call from Home with the permissions granted; returns the screen that follows the waiting room. */
    private Activity requestFromHome(String phone) throws Exception {
        // Granting first means Start goes straight to the queue request.
        grantPermissions();
        return introFromHome(home(phone));
    }

    /** 409: the user already has a call; "resume" goes back to its queue, with no new call made. */
    @Test
    public void existingCallIsResumed() throws Exception {
        Activity intro = requestFromHome("600800201");
        // The other call is made before Start is tapped, so the app's request meets an existing
        // call.
        String existing = callFromOtherDevice("pool", null);
        click(intro, R.id.btInitVideoCall);
        Activity error = await(ErrorActivity.class, 10000);
        assertTrue(AppDriver.texts(error).contains("Ya tienes una videoconsulta"));

        // On this variant the cancel button reads Retomar la pendiente and resumes the existing
        // call.
        click(error, R.id.btCancel);
        awaitText("Eres el siguiente", 10000);
        assertEquals(existing, activeParticipation().get("video_call").getAsString());
        // A single active participation shows that no second call was made.
        assertEquals(1, server.video.activeParticipations(userHash).size());
    }

    /** 409, "create new": the old call is cancelled as no longer needed and a new one joins the queue. */
    @Test
    public void existingCallIsReplaced() throws Exception {
        Activity intro = requestFromHome("600800202");
        String existing = callFromOtherDevice("pool", null);
        // Keeps the old participation's id so its status can be checked after the replacement.
        String oldParticipant = server.video.activeParticipations(userHash).get(0).get("id").getAsString();
        click(intro, R.id.btInitVideoCall);
        Activity error = await(ErrorActivity.class, 10000);

        // On this variant the main button reads Pedir una nueva.
        click(error, R.id.btInitVideoCall);
        awaitText("Eres el siguiente", 12000);
        JsonObject old = participant(oldParticipant);
        awaitBackend("the old call is cancelled", 10000, () -> "cancelled".equals(old.get("status").getAsString()));
        assertEquals("cancelled", old.get("status").getAsString());
        // The old participation must carry user_not_needed_anymore, and the active call must be a
        // different one.
        assertEquals("user_not_needed_anymore", old.get("argument").getAsString());
        assertNotEquals(existing, activeParticipation().get("video_call").getAsString());
    }

    /** The professional rejects the call in the queue: the rejected screen; its only button closes it. */
    @Test
    public void professionalRejectsTheCall() throws Exception {
        click(requestFromHome("600800203"), R.id.btInitVideoCall);
        awaitText("Eres el siguiente", 10000);
        // The professional cancels with the rejection reason while the user is queued.
        server.video.cancelByProfessional(activeParticipation().get("video_call").getAsString(),
                "moderator_rejected_videocall");

        Activity error = await(ErrorActivity.class, 10000);
        List<String> texts = AppDriver.texts(error);
        assertTrue(texts.contains("El profesional no puede atenderte"));
        // Only one button shows on this variant, and tapping it finishes the error screen.
        assertFalse(error.findViewById(R.id.btCancel).isShown());
        click(error, R.id.btInitVideoCall);
        assertTrue(error.isFinishing());
    }

    /**
     * The user doesn't enter in time: the call is cancelled with the timeout reason (the backend puts it back in the
     * queue) and the timeout screen's button returns to the queue.
     */
    @Test
    public void joinTimeoutReturnsToTheQueue() throws Exception {
        click(requestFromHome("600800204"), R.id.btInitVideoCall);
        awaitText("Eres el siguiente", 10000);
        JsonObject own = activeParticipation();
        // The professional accepts, but the test never taps to enter, so it waits up to 16 s for
        // the timeout screen.
        server.video.accept(own.get("video_call").getAsString(), "pro-hash-2", "Dr. Pablo Sanz", "pediatrics", null, 2);
        Activity error = await(ErrorActivity.class, 16000);
        // driver.fronts records the screens shown so far, and the start screen must have appeared
        // before the timeout.
        assertTrue(driver.fronts.stream().anyMatch(StartVideocallActivity.class::isInstance));
        assertTrue(AppDriver.texts(error).contains("Se ha agotado el tiempo"));
        JsonObject participant = participant(own.get("id").getAsString());
        // Polls until the participation carries the timeout argument and is back on hold.
        awaitBackend("the call is back in the queue", 10000, () -> participant.has("argument")
                && "on_hold".equals(participant.get("status").getAsString()));
        assertEquals("on_hold", participant.get("status").getAsString());
        assertEquals("user_timeout_waiting", participant.get("argument").getAsString());

        click(error, R.id.btInitVideoCall);
        await(WaitingRoomActivity.class, 5000);
        awaitText("Eres el siguiente", 8000);
    }

    /** Each error type the flow opens the screen with shows its own title and buttons. */
    @Test
    public void errorScreenShowsEachVariant() {
        // Each row gives the error type, the title, then the texts of the main and cancel buttons.
        // null skips that check, and an empty string means the button is hidden, because text
        // returns an empty string for a hidden view.
        String[][] variants = {
                {"CONNECTION", "Sin conexión", "Reintentar", "Volver"},
                {"VIDEOCALL_EXIST", "Ya tienes una videoconsulta", "Pedir una nueva", "Retomar la pendiente"},
                {"VIDEOCALL", "La videoconsulta se ha cancelado", null, null},
                {"TIMEOUT", "Se ha agotado el tiempo", "Volver a la cola", ""},
                {"VIDEOCALL_REJECTED", "El profesional no puede atenderte", "Entendido", ""},
                {"VIDEOCALL_CONNECTION", "Se ha perdido la conexión con la videoconsulta", "Volver a empezar", "Volver"},
        };
        for (String[] v : variants) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class).putExtra("errortype", v[0]);
            // Each variant opens a new ErrorActivity chosen by its errortype extra.
            Activity error = driver.start(intent, 300);
            List<String> texts = AppDriver.texts(error);
            assertTrue(v[0] + " " + texts, texts.contains(v[1]));
            if (v[2] != null) assertEquals(v[0], v[2], text(error, R.id.btInitVideoCall));
            if (v[3] != null) assertEquals(v[0], v[3], text(error, R.id.btCancel));
        }
    }

    /** A button's text as shown, "" when it is hidden. */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also checks the parents, so a button inside a hidden container reads as empty.
        return view.isShown() ? ((android.widget.TextView) view).getText().toString() : "";
    }
}
