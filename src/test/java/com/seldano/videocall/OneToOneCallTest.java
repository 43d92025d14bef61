/*
 * Checks the one-to-one call screen on its own. A consultation is created through the backend as
 * the user's app would create it, and a call is started for it. open then sets VideoCallState's
 * call, professional and consultation before launching VideoCallActivity. The same test later
 * reopens the screen with an empty token and checks that the refused connection is reported to the
 * backend with the consultation id.
 */
package com.seldano.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import app.core.VideoCallState;
import com.google.gson.JsonObject;
import com.seldano.videocall.api.ConsultationResponse;
import com.seldano.videocall.fcm.VideocallPush;
import com.seldano.videocall.models.Doctor;
import com.seldano.videocall.presentation.VideoCallActivity;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testing.AppDriver;

/** The one-to-one call screen, opened by intent with the call's state set as its launcher would. */
public class OneToOneCallTest extends VideoTest {

    private Activity open(int consultationId, JsonObject call, String token) {
        // The token is passed in separately so the error case can use an empty one while keeping
        // the call's session and id.
        VideoCallState.INSTANCE.setVideocall(new VideocallPush.Videocall(token, call.get("session_id").getAsString(),
                call.get("video_call_id").getAsInt()));
        VideoCallState.INSTANCE.setDoctor(new Doctor("Dra. Elena Vidal", "Dermatología", null, "pro-hash-4"));
        VideoCallState.INSTANCE.setConsultation(new ConsultationResponse.Consultation(consultationId, "calling",
                "pro-hash-4", null, userHash, null, null, null, "1to1"));
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class), 1500);
    }

    /** The call connects with the professional in it and is picked up; ending it hangs up; a refused token is reported. */
    @Test
    public void picksUpHangsUpAndReportsErrors() throws Exception {
        driver.withBackStack();
        home("600800401");
        JsonObject request = new JsonObject();
        request.addProperty("workflow", "1to1");
        request.addProperty("professional_hash", "pro-hash-4");
        // The 1to1 workflow with the professional's hash creates the consultation, and its id
        // comes back under data.id.
        int consultationId = postAsUser("/consultations.telehealth.example/customers/v2/video-consultations", request)
                .getAsJsonObject("data").get("id").getAsInt();
        JsonObject call = server.video.startConsultationCall(consultationId);

        Activity screen = open(consultationId, call, call.get("token_id").getAsString());
        assertTrue(AppDriver.texts(screen).contains("Dra. Elena Vidal"));
        // Polls the call's status until it reads on_going, which shows the app joined the call.
        awaitBackend("picked up", 5000, () -> "on_going".equals(call.get("status").getAsString()));
        assertTrue(screen.findViewById(R.id.group_call_controls).isShown());

        click(screen, R.id.btn_end_call);
        // Ending the call must return the user to Home within 3 s.
        await(com.allavik.doctorgo.activities.HomeActivity.class, 3000);
        // Both the call and its consultation must reach finished.
        awaitBackend("hung up", 5000, () -> "finished".equals(call.get("status").getAsString())
                && "finished".equals(server.video.consultations.get(consultationId).get("status").getAsString()));

        // Starts a new call for the same consultation and opens the screen with an empty token,
        // which cannot connect.
        open(consultationId, server.video.startConsultationCall(consultationId), "");
        awaitBackend("error reported", 5000, () -> !server.video.errorReports.isEmpty());
        // The newest report is the one checked, since earlier ones may exist.
        JsonObject report = server.video.errorReports.get(server.video.errorReports.size() - 1);
        assertEquals(consultationId, report.get("consultation").getAsInt());
        assertEquals("AuthorizationFailure", report.getAsJsonObject("data").get("name").getAsString());
    }
}
