/*
 * Drives the native login against the backend kept in server.signIn. A document and phone typed on
 * the login screen lead to the code screen, and the code the backend recorded signs the user in.
 * The private helpers chain in order: login fills and submits the form, toCodeScreen starts the
 * screen and waits for the code screen, and enterCode submits a code. Every wait goes through
 * until, so a test fails instead of hanging. The other tests count failures: wrong documents are
 * refused on the device, and repeated refusals end on the limit screens, whose buttons dial,
 * resend or close.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.click;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.intent;
import static com.allavik.doctorgo.signin.Screens.shown;
import static com.allavik.doctorgo.signin.Screens.type;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import app.core.AppConfig;
import app.core.EligibilityLimitType;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.LoginActivity;
import com.allavik.doctorgo.activities.SupportLoginActivity;
import com.allavik.doctorgo.activities.limitcode.LimitCodeActivity;
import com.allavik.doctorgo.activities.limitlogin.LimitLoginActivity;
import com.allavik.doctorgo.activities.verificationcode.VerificationCodeActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.Shadows;
import testing.AppDriver;
import testing.AppTest;

/** Login, code checks from login, support and the limit screens. */
public class NativeLoginTest extends AppTest {

    /**
     * Both fields are set before the click because the button reads them when pressed. Nothing
     * here waits, so callers must poll for what the submission causes.
     */
    private void login(Activity login, String document, String phone) {
        type(login, R.id.activity_login_id_value, document);
        type(login, R.id.activity_login_mobile_phone_value, phone);
        click(login, R.id.activity_login_login_button);
    }

    /** A registered user logs in with document and phone, up to the code screen. */
    private Activity toCodeScreen(JsonObject user) {
        // The user must already exist on the backend, since only a registered document and phone
        // pair reaches the code screen.
        Activity login = driver.start(intent(LoginActivity.class), 200);
        login(login, user.get("dni").getAsString(), user.get("mobilePhone").getAsString());
        assertTrue(until(driver, 4000, () -> frontIs(driver, VerificationCodeActivity.class)));
        // The extra tells the code screen which flow sent it. Asserting LOGIN pins the path that
        // the wrong-code test builds on.
        assertEquals("LOGIN", driver.front().getIntent().getStringExtra("activityOrigin"));
        return driver.front();
    }

    /**
     * Only fills and submits. The caller waits for the code screen's answer.
     */
    private static void enterCode(Activity verification, String code) {
        type(verification, R.id.verification_code_activity_code_text_value, code);
        click(verification, R.id.verification_code_activity_body_continue_button);
    }

    @Test
    public void loginSendsACodeWhichSignsTheUserInAndOpensHome() {
        // Screens.profile derives the document from the phone, so one number keys both the user
        // and the later code lookup.
        JsonObject user = server.signIn.createUser(Screens.profile("699100501"));
        Activity verification = toCodeScreen(user);

        // lastCode gives the code the backend last sent to this phone, the one the user would
        // type.
        enterCode(verification, server.signIn.lastCode("699100501"));
        assertTrue(until(driver, 5000, () -> frontIs(driver, HomeActivity.class)));
        // The session token the backend issued at creation must be the one the app stored, and the
        // profile's first name must reach the user data.
        assertEquals(user.get("session_token").getAsString(), AppConfig.shared.getSessionToken());
        assertEquals("Lucía", AppConfig.shared.userData.firstName);
    }

    @Test
    public void wrongDocumentIsRefusedAndTheFifthFailedLoginOpensTheLimitScreen() {
        Activity login = driver.start(intent(LoginActivity.class), 200);
        // The sent-code count is saved first, so the later check counts only this attempt.
        int sent = server.signIn.sentCodes.size();
        // A four-character document is refused on the device. The error box is asserted at once
        // with no wait, and after 300 ms the sent-code count must be unchanged.
        login(login, "1234", "699100502");
        assertTrue(shown(login, R.id.activity_login_error_box));
        assertTrue(AppDriver.texts(login).contains(login.getString(R.string.login_error_text)));
        driver.run(300);
        assertEquals("no request for a wrong document", sent, server.signIn.sentCodes.size());

        // Five well-formed but unregistered logins follow. The box is hidden before each try;
        // otherwise the wait would pass on the box left over from the previous try.
        for (int attempt = 1; attempt <= 5; attempt++) {
            login.findViewById(R.id.activity_login_error_box).setVisibility(android.view.View.GONE);
            login(login, "99100502T", "699100502");
            assertTrue(until(driver, 3000, () -> shown(login, R.id.activity_login_error_box)));
        }
        // After the fifth refusal the app moves to the limit screen, titled from
        // EligibilityLimitType.LIMIT_LOGIN.
        assertTrue(until(driver, 2000, () -> frontIs(driver, LimitLoginActivity.class)));
        Activity limit = driver.front();
        assertTrue(AppDriver.texts(limit).contains(limit.getString(EligibilityLimitType.LIMIT_LOGIN.titleRes)));
        click(limit, R.id.btCall);
        // The call button starts a dial intent, not a call. Robolectric records it on the
        // application, and getNextStartedActivity reads it from there.
        Intent dial = Shadows.shadowOf(limit.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555000555", dial.getDataString());
        click(limit, R.id.btBack);
        assertTrue(limit.isFinishing());
    }

    @Test
    public void codeScreenResendsAndTheThirdWrongCodeFromLoginOpensTheLimitScreen() {
        JsonObject user = server.signIn.createUser(Screens.profile("699100503"));
        Activity verification = toCodeScreen(user);
        // Resend is proven by the sent-code count rising by exactly one.
        int sent = server.signIn.sentCodes.size();
        click(verification, R.id.verification_code_activity_body_bottom_message);
        assertTrue("resend", until(driver, 3000, () -> server.signIn.sentCodes.size() == sent + 1));

        // The wrong code must differ from the real one: 000000, unless that happens to be the code
        // just sent, and then 111111.
        String wrong = "000000".equals(server.signIn.lastCode("699100503")) ? "111111" : "000000";
        // Two wrong codes keep the user on the code screen with the error box showing. The code
        // screen uses the login screen's error-box id, and hiding the box before each try makes
        // every wait see a fresh error.
        for (int attempt = 1; attempt <= 2; attempt++) {
            verification.findViewById(R.id.activity_login_error_box).setVisibility(android.view.View.GONE);
            enterCode(verification, wrong);
            assertTrue(until(driver, 3000, () -> shown(verification, R.id.activity_login_error_box)));
            assertTrue(frontIs(driver, VerificationCodeActivity.class));
        }
        // The third wrong code, on a screen opened from LOGIN, leaves for the limit-code screen.
        enterCode(verification, wrong);
        assertTrue(until(driver, 3000, () -> frontIs(driver, LimitCodeActivity.class)));

        Activity limit = driver.front();
        // onBackPressed must not finish this screen. The resend button then sends exactly one more
        // code and finishes it.
        limit.onBackPressed();
        assertFalse("back is disabled", limit.isFinishing());
        int before = server.signIn.sentCodes.size();
        click(limit, R.id.btResend);
        assertTrue(until(driver, 3000, limit::isFinishing));
        assertEquals(before + 1, server.signIn.sentCodes.size());
    }

    @Test
    public void supportLabelOpensTheSupportInfo() {
        // The support label opens the support screen, and that screen's back button finishes it.
        Activity login = driver.start(intent(LoginActivity.class), 200);
        click(login, R.id.activity_login_support_label);
        driver.run(200);
        Activity support = driver.front();
        assertTrue(support instanceof SupportLoginActivity);
        click(support, R.id.activity_support_body_back_button);
        assertTrue(support.isFinishing());
    }
}
