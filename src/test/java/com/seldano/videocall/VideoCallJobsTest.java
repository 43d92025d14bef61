/*
 * Runs the pool video call from Home as a user would, with one new user and phone per test. Each
 * test taps Home's banner into the intro, starts the call and waits for the queue text. It then
 * drives the backend through server.video: accept puts a professional on the call, leave ends it
 * so the survey opens, and a cancel in the queue leads to the reasons form. activeParticipation
 * and participant read the backend's state back to check what the app sent.
 */
package com.seldano.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;
import com.google.gson.JsonObject;
import com.seldano.videocall.presentation.permissions.PermissionsActivity;
import com.seldano.videocall.presentation.questionform.QuestionFormActivity;
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity;
import com.seldano.videocall.presentation.videocall.VideoCallActivity;
import com.seldano.videocall.presentation.waitingroom.WaitingRoomActivity;
import com.seldano.videocall.presentation.webview.WebViewActivity;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import testing.AppDriver;

/** The pool video call from Home: intro, permissions, queue, the professional ready, the call and its survey, cancel. */
public class VideoCallJobsTest extends VideoTest {

    /** Home's banner opens the intro; Start asks for the permissions, then the user waits in the queue. */
    @Test
    public void introAsksPermissionsThenQueues() throws Exception {
        Activity intro = introFromHome(home("600800101"));
        assertTrue(AppDriver.texts(intro).contains("Antes de empezar la videoconsulta"));

        click(intro, R.id.btInitVideoCall);
        Activity permissions = await(PermissionsActivity.class, 4000);
        click(permissions, R.id.btPermissionsContinue);
        // Tapping continue must have asked the system for a permission. Robolectric shows no
        // system dialog, so the grant and the result callback are delivered by hand.
        assertNotNull(Shadows.shadowOf(permissions).getLastRequestedPermission());
        grantPermissions();
        // The result carries empty arrays, so what lets the flow reach the queue is the grant made
        // on the application just before.
        permissions.onRequestPermissionsResult(4201, new String[0], new int[0]);

        awaitText("Eres el siguiente", 10000);
        assertTrue(AppDriver.texts(driver.front()).contains("Tiempo estimado: 3 minutos"));
        JsonObject own = activeParticipation();
        assertEquals("on_hold", own.get("status").getAsString());
        // The call the user joined is looked up by its id and must be of the pool type.
        assertEquals("pool", server.video.calls.get(own.get("video_call").getAsString()).get("type").getAsString());
    }

    /**
     * The professional takes the call (queue → ready); the user enters it, the call connects with
     * the professional, and when the professional leaves the survey opens.
     */
    @Test
    public void professionalReadyThenCallThenSurvey() throws Exception {
        // Granted up front, so Start leads straight to the queue with no permissions screen to tap
        // through.
        grantPermissions();
        Activity intro = introFromHome(home("600800102"));
        click(intro, R.id.btInitVideoCall);
        awaitText("Eres el siguiente", 10000);
        String callId = activeParticipation().get("video_call").getAsString();

        // The backend marks the call as accepted by the professional, with the name and specialty
        // that the screens display later.
        server.video.accept(callId, "pro-hash-1", "Dra. Marta Ruiz", "general medicine", null, 120);
        awaitText("¡Tu profesional está listo!", 8000);
        // The ready message shows first, then the start screen opens with the professional's name.
        Activity start = await(StartVideocallActivity.class, 8000);
        awaitText("Dra. Marta Ruiz está listo para atenderte", 5000);
        click(start, R.id.btInitVideoCall);

        Activity call = await(VideoCallActivity.class, 8000);
        // The specialty was given to the backend in lower case and shows capitalised, as General
        // Medicine.
        awaitText("General Medicine", 3000);
        assertTrue(AppDriver.texts(call).contains("Dra. Marta Ruiz"));
        // started_at on the user's participation marks that the app entered the call.
        awaitBackend("the user is in the call", 5000, () -> activeParticipation().has("started_at"));
        assertTrue(call.findViewById(R.id.group_call_controls).isShown());
        click(call, R.id.btn_mute_microphone);
        // Muting swaps the button's background to the disabled drawable.
        assertEquals(R.drawable.seldano_vc_call_control_disabled_background,
                Shadows.shadowOf(call.findViewById(R.id.btn_mute_microphone).getBackground()).getCreatedFromResId());

        // The professional leaving ends the call, and the app then opens the survey in a web view.
        server.video.leave(callId);
        Activity survey = await(WebViewActivity.class, 10000);
        // Takes the first survey in the backend's map; its form URL is what the web view must have
        // loaded.
        JsonObject nps = server.video.surveys.values().iterator().next();
        assertEquals("pro-hash-1", nps.get("professional").getAsString());
        assertEquals(userHash, nps.get("customer").getAsString());
        assertEquals(nps.getAsJsonObject("survey").get("form").getAsString(),
                Shadows.shadowOf((android.webkit.WebView) survey.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The user cancels in the queue and tells why; the reason reaches the backend with the cancelled status. */
    @Test
    public void cancelInQueueSendsTheReason() throws Exception {
        grantPermissions();
        Activity intro = introFromHome(home("600800103"));
        click(intro, R.id.btInitVideoCall);
        Activity room = awaitText("Eres el siguiente", 10000);
        String participantId = activeParticipation().get("id").getAsString();

        click(room, R.id.btCancel);
        // The confirmation is read from the latest dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(room).contains("¿Seguro que quieres cancelar la videoconsulta?"));
        // In this dialog the negative button is the one that confirms the cancel, and it leads on
        // to the reasons form.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Activity form = await(QuestionFormActivity.class, 6000);
        // The cancel reaches the backend before any reason is given.
        awaitBackend("the call is cancelled", 5000, () -> "cancelled".equals(participant(participantId).get("status").getAsString()));
        ((RadioButton) form.findViewById(R.id.rb3)).setChecked(true);
        click(form, R.id.btQuestionSend);
        awaitBackend("reason sent", 5000, () -> participant(participantId).has("argument"));
        assertEquals("user_bad_connection", participant(participantId).get("argument").getAsString());
    }
}
