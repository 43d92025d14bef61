/*
 * Walks the invitation path from the client type screen through the code screen to the
 * registration of an invited user. That registration covers the form, the secondary verification
 * code and the access success screen. Unknown and used codes must lead to the invitation error
 * screen instead. The fake sign-in server supplies a host's invitation code, looks up users by
 * document and gives the last verification code sent to a phone.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.click;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.intent;
import static com.allavik.doctorgo.signin.Screens.type;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.allavik.doctorgo.activities.accesssuccess.AccessSuccessActivity;
import com.allavik.doctorgo.activities.clienttype.ClientTypeActivity;
import com.allavik.doctorgo.activities.invitation.InvitationCodeActivity;
import com.allavik.doctorgo.activities.invitationerror.InvitationErrorActivity;
import com.allavik.doctorgo.activities.register.RegisterClientActivity;
import com.allavik.doctorgo.activities.verificationcode.VerificationCodeActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import testing.AppDriver;
import testing.AppTest;

/** The invitation code, the invitation error, and the invited user's registration (form, secondary code check, access success). */
public class InvitationTest extends AppTest {

    /**
     * Tapping the invitation label on the client type screen must open the code screen, which is
     * returned so each test starts from it.
     */
    private Activity codeScreen() {
        Activity types = driver.start(intent(ClientTypeActivity.class), 200);
        click(types, R.id.client_type_activity_invitation_label);
        driver.run(200);
        assertTrue(frontIs(driver, InvitationCodeActivity.class));
        return driver.front();
    }

    @Test
    public void invitedUserSignsUpWithTheHostsCode() {
        String code = server.signIn.createUser(Screens.profile("699100601")).get("invitation_code").getAsString();
        Activity screen = codeScreen();
        // The first five characters of the code leave continue disabled; only the full code
        // enables it.
        type(screen, R.id.invitation_code_activity_code_box, code.substring(0, 5));
        assertFalse(screen.findViewById(R.id.invitation_code_activity_continue_button).isEnabled());
        type(screen, R.id.invitation_code_activity_code_box, code);
        assertTrue(screen.findViewById(R.id.invitation_code_activity_continue_button).isEnabled());
        click(screen, R.id.invitation_code_activity_continue_button);

        // A valid code opens the registration form with the invitation title.
        assertTrue(until(driver, 4000, () -> frontIs(driver, RegisterClientActivity.class)));
        Activity form = driver.front();
        assertTrue(AppDriver.texts(form).contains(form.getString(R.string.register_client_invitation_title)));
        Screens.fillRegistration(driver, form, "invitada@example.com");
        type(form, R.id.registerInvitationIdentifierDocumentValue, "99100602T");
        type(form, R.id.register_contact_info_phone_value, "699100602");
        click(form, R.id.register_continue_button);

        assertTrue(until(driver, 5000, () -> frontIs(driver, VerificationCodeActivity.class)));
        // The verification screen is started with activityOrigin REGISTER_SECONDARY, and before
        // any code is entered the server already holds the user as secondary, with the host's code
        // as its invitation.
        assertEquals("REGISTER_SECONDARY", driver.front().getIntent().getStringExtra("activityOrigin"));
        JsonObject invited = server.signIn.userByDocument("99100602T");
        assertEquals(code, invited.get("invitation").getAsString());
        assertEquals("secondary", invited.get("user_type").getAsString());

        Activity verification = driver.front();
        // lastCode returns the code the server most recently sent to this phone.
        type(verification, R.id.verification_code_activity_code_text_value, server.signIn.lastCode("699100602"));
        click(verification, R.id.verification_code_activity_body_continue_button);
        assertTrue(until(driver, 5000, () -> frontIs(driver, AccessSuccessActivity.class)));
    }

    @Test
    public void usedOrUnknownCodesOpenTheInvitationError() {
        JsonObject host = server.signIn.createUser(Screens.profile("699100603"));
        String code = host.get("invitation_code").getAsString();
        // Three guests register with the host's code: i from 0 to 2 gives phones "699100610",
        // "699100611" and "699100612". After that the code is reported as used below.
        for (int i = 0; i < 3; i++) {
            JsonObject guest = Screens.profile("69910061" + i);
            guest.addProperty("invitation", code);
            server.signIn.createUser(guest);
        }
        Activity screen = codeScreen();
        type(screen, R.id.invitation_code_activity_code_box, "ZZZZZZ");
        click(screen, R.id.invitation_code_activity_continue_button);
        assertTrue(until(driver, 4000, () -> frontIs(driver, InvitationErrorActivity.class)));
        // codeUsedKey is read with a default of true, so this passes only if the extra is present
        // and false for an unknown code.
        assertFalse(driver.front().getIntent().getBooleanExtra("codeUsedKey", true));
        // After the error the first screen's code box is empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.invitation_code_activity_code_box)).getText().toString());

        // A new code screen, started directly, tries the host's code, which the three guests have
        // already used.
        Activity again = driver.start(intent(InvitationCodeActivity.class), 200);
        type(again, R.id.invitation_code_activity_code_box, code);
        click(again, R.id.invitation_code_activity_continue_button);
        assertTrue(until(driver, 4000, () -> frontIs(driver, InvitationErrorActivity.class)));
        Activity used = driver.front();
        assertTrue(AppDriver.texts(used).contains(used.getString(R.string.invitation_error_used_title)));
        // The back button finishes the error screen.
        click(used, R.id.btBack);
        assertTrue(used.isFinishing());
    }
}
