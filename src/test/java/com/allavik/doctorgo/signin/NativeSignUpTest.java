/*
 * Drives the native sign-up screens end to end through the shared test driver and a fake backend
 * in server.signIn. It checks which activity comes to the front and what the backend recorded.
 * Most tests first seed the backend with a client, a coupon or a user, then start a screen with
 * driver.start and act through the Screens helpers. Requests only complete as the driver lets the
 * app run, so tests then poll with until. The private helpers chain: registrationForm seeds a
 * client and runs preConfirm to reach the registration form, and register fills and submits that
 * form, so later tests can start from the form or from the SMS code screen.
 */
package com.allavik.doctorgo.signin;

import static com.allavik.doctorgo.signin.Screens.check;
import static com.allavik.doctorgo.signin.Screens.click;
import static com.allavik.doctorgo.signin.Screens.frontIs;
import static com.allavik.doctorgo.signin.Screens.intent;
import static com.allavik.doctorgo.signin.Screens.shown;
import static com.allavik.doctorgo.signin.Screens.type;
import static com.allavik.doctorgo.signin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.core.EligibilityLimitType;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.LoginActivity;
import com.allavik.doctorgo.activities.PreloginActivity;
import com.allavik.doctorgo.activities.accesssuccess.AccessSuccessActivity;
import com.allavik.doctorgo.activities.clienttype.ClientTypeActivity;
import com.allavik.doctorgo.activities.genericerror.GenericErrorActivity;
import com.allavik.doctorgo.activities.idhowto.IdHowToInfoActivity;
import com.allavik.doctorgo.activities.limitlogin.LimitLoginActivity;
import com.allavik.doctorgo.activities.onBoarding.OnBoardingActivity;
import com.allavik.doctorgo.activities.preconfirmation.PreConfirmationActivity;
import com.allavik.doctorgo.activities.register.RegisterClientActivity;
import com.allavik.doctorgo.activities.verificationcode.VerificationCodeActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.Shadows;
import testing.AppDriver;
import testing.AppTest;

/** The native sign-up screens: onboarding, pre-login, client type, pre-confirmation, ID how-to, registration form, SMS code, access success, service error. */
public class NativeSignUpTest extends AppTest {

    /** The pre-confirmation screen as a client fills it: document (NIF), phone and terms, then Continue. */
    private void preConfirm(Activity pre, String document, String phone) {
        // Document, phone and the terms box must all be set before Continue; the pattern test
        // shows that leaving any of them wrong keeps that field's own error placeholder shown.
        type(pre, R.id.client_pre_confirmation_id_value, document);
        type(pre, R.id.client_pre_confirmation_mobile_phone_value, phone);
        check(pre, R.id.terms_check);
        // Only taps Continue; each caller then waits with until or driver.run for the backend's
        // answer.
        click(pre, R.id.client_pre_confirmation_continue_button);
    }

    /** From the pre-confirmation screen to the registration form, for an operator's client with a promotional code. */
    private Activity registrationForm(String document, String phone, String promotion) {
        // The client has to exist in the backend before pre-confirmation, otherwise the not-found
        // error shows instead of the form, as the unknown-client test shows.
        server.signIn.addClient(document, phone);
        // promotion may be null, as several tests pass it; the form receives it under the extra
        // code, which eligibleClientGoesOnToTheRegistrationFormWithItsPhone checks.
        Activity pre = driver.start(intent(PreConfirmationActivity.class).putExtra("promotionalCode", promotion), 300);
        preConfirm(pre, document, phone);
        // driver.front() is read only after this wait, so the registration form is returned rather
        // than the pre-confirmation screen.
        assertTrue(until(driver, 5000, () -> frontIs(driver, RegisterClientActivity.class)));
        return driver.front();
    }

    /** The registration form as the customer fills it (the phone comes filled from pre-confirmation), the document from there through the primary-user box. */
    private void register(Activity form, String email) {
        // Screens.fillRegistration does the filling; this method adds the primary-user box and the
        // Continue tap, so a bad email (as in the field-check test) still stops at the form.
        Screens.fillRegistration(driver, form, email);
        check(form, R.id.register_primary_user_checkbox);
        click(form, R.id.register_continue_button);
    }

    /**
     * There are three onboarding pages: two Next taps move the pager to items 1 and 2, and a third
     * Next on the last page brings pre-login to the front. Both pre-login buttons are then tapped
     * on that same activity.
     */
    @Test
    public void onboardingPagesLeadToPreLoginWhichOpensSignUpOrLogin() {
        Activity help = driver.start(intent(OnBoardingActivity.class).putExtra("preLoginKey", true), 200);
        ViewPager pager = help.findViewById(R.id.view_pager);
        // After each Next, the pager's current item must equal the number of taps so far: 1, then
        // 2.
        for (int page = 1; page < 3; page++) {
            click(help, R.id.btNext);
            driver.run(100);
            assertEquals(page, pager.getCurrentItem());
        }
        click(help, R.id.btNext);
        driver.run(200);
        Activity pre = driver.front();
        assertTrue(pre instanceof PreloginActivity);
        assertTrue(AppDriver.texts(pre).contains(pre.getString(R.string.prelogin_title)));

        click(pre, R.id.prelogin_activity_create_button);
        driver.run(200);
        assertTrue(frontIs(driver, ClientTypeActivity.class));
        // pre is still the pre-login activity behind the client-type screen, so its login label
        // can be tapped without going back.
        click(pre, R.id.prelogin_activity_cuenta_label);
        driver.run(200);
        assertTrue(frontIs(driver, LoginActivity.class));
    }

    /**
     * An unknown code shows the error placeholder. The known code shows success and loads its HTML
     * conditions into the web view, and Continue carries the code on to pre-confirmation.
     */
    @Test
    public void promotionalCodeIsCheckedByTheBackendAndItsConditionsShown() {
        server.signIn.addCoupon("VERANO24", "<p>Tres meses gratis</p>", 5);
        Activity types = driver.start(intent(ClientTypeActivity.class), 200);
        click(types, R.id.promotional_code_box_label);
        type(types, R.id.promotional_code_box_value, "NOEXISTE");
        click(types, R.id.promotional_code_box_button);
        assertTrue(until(driver, 4000, () -> shown(types, R.id.promotional_code_error_placeholder)));

        type(types, R.id.promotional_code_box_value, "VERANO24");
        click(types, R.id.promotional_code_box_button);
        assertTrue(until(driver, 4000, () -> shown(types, R.id.promotional_code_box_success_placeholder)));
        WebView conditions = types.findViewById(R.id.client_type_yoigo_webview_conditions);
        assertEquals(View.VISIBLE, conditions.getVisibility());
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call, so this checks the
        // HTML handed to the web view, not any rendered text.
        assertTrue(Shadows.shadowOf(conditions).getLastLoadDataWithBaseURL().data.contains("Tres meses gratis"));

        click(types, R.id.client_type_activity_continue_button);
        driver.run(200);
        assertTrue(frontIs(driver, PreConfirmationActivity.class));
        // The code typed on this screen, not one passed in as an extra, reaches the next screen's
        // intent.
        assertEquals("VERANO24", driver.front().getIntent().getStringExtra("promotionalCode"));
    }

    @Test
    public void eligibleClientGoesOnToTheRegistrationFormWithItsPhone() {
        Activity form = registrationForm("99100301T", "699100301", "PROMO1");
        Intent started = form.getIntent();
        assertEquals("PROMO1", started.getStringExtra("code"));
        // With a default of true, this fails if the extra is missing, so it must be present and
        // false.
        assertFalse(started.getBooleanExtra("fromInvitation", true));
        assertEquals("699100301", ((TextView) form.findViewById(R.id.register_contact_info_phone_value)).getText().toString());
        // The phone comes from pre-confirmation, and its box is disabled so the client cannot
        // change it.
        assertFalse("the client's phone is locked", form.findViewById(R.id.register_contact_info_phone).isEnabled());
    }

    /**
     * Each case selects the document type by writing that type's label string into the dropdown
     * value view, then expects the ID error placeholder to show exactly when the document is
     * invalid.
     */
    @Test
    public void documentsAreCheckedByTheirTypesPatternBeforeAnyRequest() {
        Activity pre = driver.start(intent(PreConfirmationActivity.class), 200);
        // Each row holds the label resource name, the document and whether it is valid; for
        // example, a DNI with seven digits fails, and a DNI-shaped value under NIE fails too.
        String[][] cases = {
            {"register_client_dni_text", "12345678Z", "true"}, {"register_client_dni_text", "1234567Z", "false"},
            {"register_client_nie_text", "X1234567L", "true"}, {"register_client_nie_text", "12345678Z", "false"},
            {"register_client_passport_text", "AB123456", "true"}, {"register_client_passport_text", "AB-12", "false"},
        };
        for (String[] c : cases) {
            // Looked up by name because the cases are strings; getIdentifier returns 0 for an
            // unknown name, and getString would then throw.
            int label = pre.getResources().getIdentifier(c[0], "string", pre.getPackageName());
            ((TextView) pre.findViewById(R.id.client_pre_confirmation_id_dropbox_value)).setText(pre.getString(label));
            type(pre, R.id.client_pre_confirmation_id_value, c[1]);
            type(pre, R.id.client_pre_confirmation_mobile_phone_value, "612345678");
            click(pre, R.id.client_pre_confirmation_continue_button);
            // The message names the case; the expected value is the negation of the validity
            // column, so 12345678Z as DNI expects no error.
            assertEquals(c[0] + " " + c[1], !Boolean.parseBoolean(c[2]), shown(pre, R.id.client_pre_confirmation_id_error_placeholder));
        }
        // After the loop, 512345678 must show the phone error where 612345678 passed. Terms were
        // never checked in this test, so their error must show too.
        type(pre, R.id.client_pre_confirmation_mobile_phone_value, "512345678");
        click(pre, R.id.client_pre_confirmation_continue_button);
        assertTrue(shown(pre, R.id.client_pre_confirmation_mobile_phone_error_placeholder));
        assertTrue("terms not accepted", shown(pre, R.id.client_pre_confirmation_terms_error_placeholder));
        // Staying on pre-confirmation 300 ms after the invalid tap shows that nothing was sent
        // that could have moved the flow on.
        driver.run(300);
        assertTrue("no request while the form is wrong", frontIs(driver, PreConfirmationActivity.class));
    }

    /**
     * Four tries with an unregistered document each show the not-found error and stay on the
     * screen; the fifth opens the limit screen, which gets the phone.
     */
    @Test
    public void unknownClientShowsNotFoundAndTheFifthFailureOpensTheLimitScreen() {
        Activity pre = driver.start(intent(PreConfirmationActivity.class), 200);
        for (int attempt = 1; attempt <= 4; attempt++) {
            preConfirm(pre, "99100302T", "699100302");
            // Gives each answer 600 ms to come back before the placeholder is checked.
            driver.run(600);
            assertTrue(shown(pre, R.id.client_pre_confirmation_not_found_id_error_placeholder));
        }
        assertTrue(frontIs(driver, PreConfirmationActivity.class));
        preConfirm(pre, "99100302T", "699100302");
        // There is no driver.run before this; until both lets the fifth request finish and waits
        // for the limit screen.
        assertTrue(until(driver, 3000, () -> frontIs(driver, LimitLoginActivity.class)));
        Activity limit = driver.front();
        // The title comes from EligibilityLimitType.LIMIT_ELEGIBILITY's titleRes, so the screen
        // must be showing that limit type.
        assertTrue(AppDriver.texts(limit).contains(limit.getString(EligibilityLimitType.LIMIT_ELEGIBILITY.titleRes)));
        assertEquals("699100302", limit.getIntent().getStringExtra("phoneNumberInfo"));
    }

    /**
     * When a user already exists for the phone, pre-confirmation goes straight to code
     * verification with the existing-user text, and the backend records a code sent to that phone.
     */
    @Test
    public void registeredDocumentGoesToCodeVerificationWithACodeSent() {
        JsonObject profile = Screens.profile("699100303");
        server.signIn.createUser(profile);
        Activity pre = driver.start(intent(PreConfirmationActivity.class), 200);
        // The document is read from the generated profile so that it matches the created user.
        preConfirm(pre, profile.get("dni").getAsString(), "699100303");
        assertTrue(until(driver, 4000, () -> frontIs(driver, VerificationCodeActivity.class)));
        Activity verification = driver.front();
        assertTrue(AppDriver.texts(verification).contains(verification.getString(R.string.verification_user_exist_text)));
        // Polled on its own, because the screen being in front does not by itself show that the
        // code was recorded.
        assertTrue(until(driver, 3000, () -> server.signIn.lastCode("699100303") != null));
    }

    @Test
    public void supportLabelOpensTheIdHowToWhichCloses() {
        Activity pre = driver.start(intent(PreConfirmationActivity.class), 200);
        click(pre, R.id.client_pre_confirmation_support_label);
        driver.run(200);
        Activity howTo = driver.front();
        assertTrue(howTo instanceof IdHowToInfoActivity);
        click(howTo, R.id.id_howto_box_info_button);
        // isFinishing is checked without running the driver, so the finish must happen within the
        // click itself.
        assertTrue(howTo.isFinishing());
    }

    /**
     * The backend user gets the names, birth date and promotion the form sent, the coupon's spents
     * count goes to 1, and an SMS code is recorded for the phone.
     */
    @Test
    public void registrationSignsTheCustomerUpAndSendsTheSmsCode() {
        server.signIn.addCoupon("OTONO24", "otoño", 5);
        Activity form = registrationForm("99100304T", "699100304", "OTONO24");
        register(form, "marta@example.com");

        assertTrue(until(driver, 5000, () -> frontIs(driver, VerificationCodeActivity.class)));
        assertEquals("REGISTER_PRIMARY", driver.front().getIntent().getStringExtra("activityOrigin"));
        JsonObject user = server.signIn.userByDocument("99100304T");
        // These values come from Screens.fillRegistration, so changing its inputs means changing
        // these expectations too.
        assertEquals("Marta", user.get("firstName").getAsString());
        assertEquals("Ruiz Gil", user.get("lastName").getAsString());
        assertEquals("1990-05-17", user.get("birthDate").getAsString());
        assertEquals("OTONO24", user.get("promotion").getAsString());
        assertEquals(1, server.signIn.coupons.get("OTONO24").get("spents").getAsInt());
        assertNotNull(server.signIn.lastCode("699100304"));
    }

    /**
     * An empty submit shows every listed error box. A bad email keeps the mail error and sends
     * nothing. A document already used by another user opens the generic error with serviceErrorMM
     * false.
     */
    @Test
    public void registrationFormChecksItsFieldsAndATakenDocumentShowsTheError() {
        Activity form = registrationForm("99100305T", "699100305", null);
        click(form, R.id.register_continue_button);
        for (int box : new int[]{R.id.register_name_error_box, R.id.register_surname_error_box, R.id.register_birthdate_error_box,
                R.id.register_checkbox_gender_error_box, R.id.register_checkbox_id_error_box, R.id.register_checkbox_mail_error_box,
                R.id.register_checkbox_terms_error_box, R.id.register_checkbox_terms_2_error_box}) {
            // The box's resource entry name is the message, so a failure says which box did not
            // show.
            assertTrue(form.getResources().getResourceEntryName(box), shown(form, box));
        }
        // An email with no dot after the @ is rejected at the form.
        register(form, "marta@example");
        assertTrue(shown(form, R.id.register_checkbox_mail_error_box));
        driver.run(300);
        // A null from userByDocument means no registration request reached the backend.
        assertNull("nothing sent", server.signIn.userByDocument("99100305T"));

        // The user created for another phone has its dni overwritten with this test's document, so
        // the form's next submit meets a taken document.
        server.signIn.createUser(Screens.profile("699100306")).addProperty("dni", "99100305T");
        type(form, R.id.register_contact_info_email_value, "marta@example.com");
        click(form, R.id.register_continue_button);
        assertTrue(until(driver, 4000, () -> frontIs(driver, GenericErrorActivity.class)));
        // Its default of true means the extra must be present and false here, unlike the service
        // error after a sale.
        assertFalse(driver.front().getIntent().getBooleanExtra("serviceErrorMM", true));
    }

    @Test
    public void smsCodeCompletesTheSaleAndAccessSuccessOpensHome() {
        Activity form = registrationForm("99100307T", "699100307", null);
        register(form, "marta7@example.com");
        assertTrue(until(driver, 5000, () -> frontIs(driver, VerificationCodeActivity.class)));
        Activity verification = driver.front();
        // Counts sales before the tap, so the new sale is read at this index whatever was already
        // recorded.
        int sales = server.signIn.sales.size();
        type(verification, R.id.verification_code_activity_code_text_value, server.signIn.lastCode("699100307"));
        click(verification, R.id.verification_code_activity_body_continue_button);

        assertTrue(until(driver, 6000, () -> frontIs(driver, AccessSuccessActivity.class)));
        assertEquals("99100307T", server.signIn.sales.get(sales).get("nid").getAsString());
        // has guards against communications that carry no phone field.
        assertTrue(server.signIn.communications.stream().anyMatch(c -> c.has("phone") && "699100307".equals(c.get("phone").getAsString())));
        click(driver.front(), R.id.btEnter);
        assertTrue(until(driver, 3000, () -> frontIs(driver, HomeActivity.class)));
    }

    @Test
    public void aRegistrationCutOffOnTheWayOpensTheErrorScreen() {
        Activity form = registrationForm("99100309T", "699100309", null);
        // Cuts the next three customers calls; the finally below sets it back to 0 even if the
        // wait fails.
        server.signIn.hangUpNext("customers", 3);
        try {
            register(form, "marta9@example.com");
            assertTrue(until(driver, 5000, () -> frontIs(driver, GenericErrorActivity.class)));
        } finally {
            server.signIn.hangUpNext("customers", 0);
        }
        assertFalse(driver.front().getIntent().getBooleanExtra("serviceErrorMM", true));
        // The form stays behind the error screen, and its Continue must be enabled again so the
        // customer can retry.
        assertTrue(form.findViewById(R.id.register_continue_button).isEnabled());
    }

    @Test
    public void aSaleCutOffOnTheWayOpensTheServiceError() {
        Activity form = registrationForm("99100310T", "699100310", null);
        register(form, "marta10@example.com");
        assertTrue(until(driver, 5000, () -> frontIs(driver, VerificationCodeActivity.class)));
        // Set only after registration is done, so the customers call goes through and only the
        // sale after the code is cut.
        server.signIn.hangUpNext("sales", 3);
        Activity verification = driver.front();
        type(verification, R.id.verification_code_activity_code_text_value, server.signIn.lastCode("699100310"));
        try {
            click(verification, R.id.verification_code_activity_body_continue_button);
            assertTrue(until(driver, 5000, () -> frontIs(driver, GenericErrorActivity.class)));
        } finally {
            server.signIn.hangUpNext("sales", 0);
        }
        // Default false, so the extra must be present and true: the reverse of the registration
        // cut.
        assertTrue(driver.front().getIntent().getBooleanExtra("serviceErrorMM", false));
    }

    /**
     * One failed sale opens the service error screen. Meanwhile the backend user's status reaches
     * 3, and Close finishes the error screen.
     */
    @Test
    public void failingSaleOpensTheServiceErrorWhichSendsTheRegistrationAgain() {
        Activity form = registrationForm("99100308T", "699100308", null);
        register(form, "marta8@example.com");
        assertTrue(until(driver, 5000, () -> frontIs(driver, VerificationCodeActivity.class)));
        server.signIn.failNext("sales", 1);
        Activity verification = driver.front();
        type(verification, R.id.verification_code_activity_code_text_value, server.signIn.lastCode("699100308"));
        click(verification, R.id.verification_code_activity_body_continue_button);

        assertTrue(until(driver, 5000, () -> frontIs(driver, GenericErrorActivity.class)));
        Activity error = driver.front();
        assertTrue(AppDriver.texts(error).contains(error.getString(R.string.generic_error_service_title)));
        // Polled, since the status change is checked on the backend record and need not coincide
        // with the screen opening.
        assertTrue(until(driver, 3000, () -> server.signIn.userByDocument("99100308T").get("status").getAsInt() == 3));
        click(error, R.id.btClose);
        assertTrue(error.isFinishing());
    }
}
