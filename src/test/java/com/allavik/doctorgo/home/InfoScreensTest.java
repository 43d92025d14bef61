/*
 * Checks the information screens, each started on its own with the extras the menu passes. Taps
 * that leave the app (dial, mail, partner site) are read back as started intents rather than
 * opened. Taps that stay in the app open screens the driver brings to the front, such as the
 * redirect screen, whose Continue button sends the user to the partner site and closes it.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import app.core.MenuTarget;
import com.allavik.doctorgo.activities.RedirectBrowserActivity;
import com.allavik.doctorgo.activities.TelepharmacyActivity;
import com.allavik.doctorgo.activities.TestCovidActivity;
import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity;
import com.allavik.doctorgo.presentation.ContactActivity;
import com.allavik.doctorgo.presentation.DigitalAppointmentActivity;
import com.allavik.doctorgo.presentation.MedicalServicesActivity;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testing.AppDriver;

/** The information screens, and the redirect screen that sends the user on to a partner's site. */
public class InfoScreensTest extends HomeScreens {

    @Test
    public void telepharmacyDialsThePharmacyAndWritesToItsAddress() {
        Activity screen = open(TelepharmacyActivity.class);
        // The pharmacy's phone number is shown on the screen.
        assertTrue(AppDriver.texts(screen).contains("900000003"));

        screen.findViewById(R.id.btCall).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the dialer opens with the number; nothing places the call.
        assertEquals("tel:900000003", dial.getDataString());

        TextView text = screen.findViewById(R.id.tvTitle2);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Mail goes through a chooser, so the actual mail intent is the chooser's EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:telefarmacia@app.example", mail.getDataString());
    }

    @Test
    public void contactWritesCallsAndSendsTheAppointmentRequestToThePartnerSite() {
        Activity screen = open(ContactActivity.class);
        screen.findViewById(R.id.problemsUsingAppEmail).performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The support address is passed as the recipients array, not as a mailto URI.
        assertArrayEquals(new String[]{"soporte@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        screen.findViewById(R.id.unsubscribeServicePhone).performClick();
        assertEquals("tel:900000001", started().getDataString());

        // "Pedir cita" opens the redirect screen inside the app rather than the partner site
        // directly.
        tap(screen, "Pedir cita");
        Activity redirect = driver.front();
        assertTrue(redirect instanceof RedirectBrowserActivity);
        // The header shows the option name passed in by open(), then the warning and the Continue
        // button.
        assertEquals("[Opción, Vas a salir de la aplicación para continuar en Quirónsalud, Continuar]", AppDriver.texts(redirect).toString());
        redirect.findViewById(R.id.redirectBrowserNextButton).performClick();
        assertEquals("https://www.quironsalud.es/portal-paciente/es/contacto", started().getDataString());
        // After sending the user on, the redirect screen closes itself.
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void covidTestOffersGoToThePartnerSiteAndTheFreeTestToThePortal() {
        Activity screen = open(TestCovidActivity.class);
        List<String> texts = AppDriver.texts(screen);
        // The offer is shown with its price and discount.
        assertTrue(texts.toString(), texts.contains("Test rápido de antígenos") && texts.contains("45,00€") && texts.contains("-11%"));

        tap(screen, "Test rápido de antígenos");
        Activity redirect = driver.front();
        // This redirect warns that the partner site needs the patient's login.
        assertTrue(AppDriver.texts(redirect).contains("Necesitarás iniciar sesión con tus datos de paciente."));
        redirect.findViewById(R.id.redirectBrowserNextButton).performClick();
        assertEquals("https://www.e-quironsalud.es/test-covid/82-test-de-antigenos-rapido-covid-19?utm_source=doctorgo"
                + "&utm_medium=acuerdos&utm_campaign=doctorgo-consultas&oapp=1&oapp=1", started().getDataString());

        // The free test opens in the app's own web view, not in another app.
        screen.findViewById(R.id.testCovidFreeTestButton).performClick();
        driver.run(800);
        Activity portal = driver.front();
        assertTrue(portal instanceof WebviewQSMenuActivity);
        // The web view loads the URL of the TestCovidFree menu target.
        assertEquals(MenuTarget.TestCovidFree.getUrl(),
                Shadows.shadowOf((WebView) portal.findViewById(R.id.qsMenuWebview)).getLastLoadedUrl());
    }

    @Test
    public void medicalServicesListPricesAndBookOnThePartnerSite() {
        Activity screen = open(MedicalServicesActivity.class);
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("Consulta presencial") && texts.contains("Desde 35 €") && texts.contains("Traumatología"));

        tap(screen, "Reservar consulta");
        driver.front().findViewById(R.id.redirectBrowserNextButton).performClick();
        // Booking goes to the same partner consultations URL as the covid test, with the same
        // tracking suffix.
        assertTrue(started().getDataString().endsWith("doctorgo-consultas&oapp=1&oapp=1"));

        Activity appointment = open(DigitalAppointmentActivity.class);
        // The digital appointment screen opens straight away and offers phone consultation.
        assertTrue(AppDriver.texts(appointment).contains("Consulta telefónica"));
    }

    private Activity open(Class<? extends Activity> screen) {
        // The option name and icon the menu normally passes; the screens show them in their
        // header, and the redirect screen shows "Opción".
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("optionName", "Opción").putExtra("optionIcon", R.drawable.ic_avatar), 800);
    }

    /** The intent the app has just started (a screen of another app: the driver does not open it). */
    private static Intent started() {
        // Removes the intent from the queue as it returns it, so each call sees the next one.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
