/*
 * Walks each job of the medical directory for a freshly signed-up user: opening the search form
 * through the link, locating the user, picking coverage, speciality and place, searching, and
 * showing a professional. Every test gets its form from openDirectory and moves through screens
 * with tap, tapRow and returnTo. It then checks both the screen texts and the query or headers of
 * the last request on a route. The expected names, ids and addresses are those the shared test
 * backend serves.
 */
package com.norrorex.medicaldirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import backend.Backend;
import com.norrorex.medicaldirectory.activities.CategoryPickerActivity;
import com.norrorex.medicaldirectory.activities.LocationPickerActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalSearchActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalsActivity;
import com.norrorex.medicaldirectory.activities.SpecialitiesPickerActivity;
import com.yoigo.doctorgo.R;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One test per job of the medical directory, each from the app's start. */
public class DirectoryJobsTest extends DirectoryFlow {

    @Test
    public void deepLinkOpensTheSearchFormForTheSignedInUser() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        assertTrue(texts(form).containsAll(Arrays.asList("Cuadro médico", "Cambiar ubicación", "Buscar")));
        // Running 3 s more and getting the same screen shows the form stays in front and does not
        // hand on elsewhere.
        assertSame(form, driver.run(3000));
        // The directory's requests carry the session the link was opened with.
        tap(form, R.id.coverage_text);
        // Opening the coverage picker sends the first directory request; its sessionToken header
        // must equal this user's token from sign-up.
        assertEquals(user.get("session_token").getAsString(), last("/categories").header("sessionToken"));
    }

    @Test
    public void searchFormAsksForTheLocationShowsItsAddressAndSearches() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        // Opening the form asks for fine location before anything else happens.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.4220);
        here.setLongitude(-3.6820);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location is planted and the permission granted before the result arrives, so the
        // form finds both when it reacts.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests, so the test calls the form's result
        // handler directly with a grant.
        form.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        driver.until(5000, () -> texts(form).contains("Calle de Alcalá 100, 28009 Madrid"));
        // The coordinates go to the address lookup as printed doubles: 40.4220 and -3.6820 become
        // "40.422,-3.682".
        assertEquals("40.422,-3.682", last("/address").query.get("latlng"));
        assertTrue(texts(form).contains("Calle de Alcalá 100, 28009 Madrid"));

        choose(form, "Salud completa", "Traumatología");
        ((EditText) form.findViewById(R.id.keywords_text)).setText("castellana");
        Activity results = tap(form, R.id.action_button_text);
        assertEquals(ProfessionalsActivity.class, results.getClass());
        Backend.Request search = last("/professionals");
        // In the backend's data, "Traumatología" has id 23. The typed keywords and the found
        // location's latitude go along with it.
        assertEquals("23", search.query.get("specialityId"));
        assertEquals("castellana", search.query.get("keywords"));
        assertEquals("40.422", search.query.get("latitude"));
    }

    @Test
    public void locationPickerFindsAddressesAndReturnsTheChosenOne() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        Activity picker = tap(form, R.id.select_location_button);
        assertEquals(LocationPickerActivity.class, picker.getClass());
        ((EditText) picker.findViewById(R.id.search_keywords)).setText("Barcelona");
        // The typed text is sent to the address lookup as its "address" parameter.
        tap(picker, R.id.search_location_button);
        assertEquals("Barcelona", last("/address").query.get("address"));
        // Rows appear in the order the backend returns them.
        assertEquals(Arrays.asList("Avinguda Diagonal 400, 08037 Barcelona", "Carrer de Sants 50, 08014 Barcelona"), rows(picker));

        // Tapping a row finishes the picker; handing its result back updates the form and saves
        // the place as the directory's last location.
        returnTo(form, tapRow(picker, "Carrer de Sants 50, 08014 Barcelona"));
        assertTrue(texts(form).contains("Carrer de Sants 50, 08014 Barcelona"));
        // Compared with a tolerance of 1e-9, since the latitude is a double.
        assertEquals(41.3753, app.core.DirectoryRepository.Companion.getLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void coveragePickerListsTheCoveragesAndReturnsTheChosenOne() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        Activity picker = tap(form, R.id.coverage_text);
        assertEquals(CategoryPickerActivity.class, picker.getClass());
        assertEquals(Arrays.asList("Salud básica", "Salud completa"), rows(picker));
        // The first page is asked for with 50 items per page.
        assertEquals("1", last("/categories").query.get("page"));
        assertEquals("50", last("/categories").query.get("itemsPerPage"));

        returnTo(form, tapRow(picker, "Salud completa"));
        assertTrue(texts(form).contains("Cobertura: Salud completa"));
        // The speciality field shows only once a coverage is set.
        assertEquals(View.VISIBLE, form.findViewById(R.id.speciality_text).getVisibility());
    }

    @Test
    public void specialityPickerListsTheCoveragesSpecialitiesAndReturnsTheChosenOne() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        returnTo(form, tapRow(tap(form, R.id.coverage_text), "Salud básica"));
        Activity picker = tap(form, R.id.speciality_text);
        assertEquals(SpecialitiesPickerActivity.class, picker.getClass());
        assertEquals(Arrays.asList("Medicina general", "Pediatría", "Enfermería"), rows(picker));
        // "Salud básica" has id 1 in the backend's data; specialities are fetched 1000 to a page.
        assertEquals("1", last("/specialities").query.get("categoryId"));
        assertEquals("1000", last("/specialities").query.get("itemsPerPage"));

        returnTo(form, tapRow(picker, "Pediatría"));
        assertTrue(texts(form).contains("Especialidad: Pediatría"));
        // The keyword field appears only after a speciality is chosen.
        assertEquals(View.VISIBLE, form.findViewById(R.id.keywords_text).getVisibility());
    }

    @Test
    public void resultsShowTheCountAndARowOpensItsDetail() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        choose(form, "Salud completa", "Medicina general");
        Activity results = tap(form, R.id.action_button_text);
        // The title counts the results; "Medicina general" is sent as specialityId 24.
        assertTrue(texts(results).contains("3 resultados"));
        assertTrue(rows(results).containsAll(Arrays.asList("Centro Médico Castellana", "Consulta Dr. Pérez", "Dra. Ana Ruiz")));
        assertEquals("24", last("/professionals").query.get("specialityId"));

        Activity detail = tapRow(results, "Dra. Ana Ruiz");
        assertEquals(ProfessionalActivity.class, detail.getClass());
        assertTrue(texts(detail).contains("Dra. Ana Ruiz"));
    }

    @Test
    public void detailShowsTheProfessionalAndItsDistanceAndDialsOrNavigates() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        Activity picker = tap(form, R.id.select_location_button);
        ((EditText) picker.findViewById(R.id.search_keywords)).setText("Gran Via");
        tap(picker, R.id.search_location_button);
        // The place is chosen before the search, so the detail has a location to show a distance
        // from.
        returnTo(form, tapRow(picker, "Gran Via 1, 28013 Madrid"));
        choose(form, "Salud completa", "Dermatología");
        Activity detail = tapRow(tap(form, R.id.action_button_text), "Centro Médico Castellana");

        assertTrue(texts(detail).containsAll(Arrays.asList("Centro médico", "Centro Médico Castellana", "Dermatología",
                "Cardiología", "Paseo de la Castellana 200, 28046 Madrid", "a 4 kms", "Llamar al 910000103")));
        detail.findViewById(R.id.action_button_text).performClick();
        // getNextStartedActivity removes the oldest started intent, so the next call sees the maps
        // intent.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with the number; it does not place the call.
        assertEquals("tel:910000103", dial.getDataString());
        detail.findViewById(R.id.navigate_button).performClick();
        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The navigate button opens a maps URL with the professional's own coordinates.
        assertEquals("http://maps.google.com/maps?q=40.4619,-3.6893", maps.getDataString());
    }
}
