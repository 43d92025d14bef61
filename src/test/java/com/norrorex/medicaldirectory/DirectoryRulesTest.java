/*
 * Checks the rules behind the directory's jobs against a shared backend that tests may fill.
 * Pickers and results load 50 at a time and stop after a short page. A cancelled or unusable pick
 * changes nothing. Search needs a coverage and a speciality, and the detail hides what it lacks.
 * Entries a test adds go through add, which records their removal, and removeAddedEntries undoes
 * them after each test, so other tests see the backend's usual data. Request counts rely on
 * DirectoryFlow clearing the request list before each test.
 */
package com.norrorex.medicaldirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import app.core.DirectoryRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrorex.medicaldirectory.activities.ProfessionalActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalSearchActivity;
import com.norrorex.medicaldirectory.activities.ProfessionalsActivity;
import com.yoigo.doctorgo.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the directory's jobs rest on: paging, passing results back to the form, the search's preconditions. */
public class DirectoryRulesTest extends DirectoryFlow {

    /** Entries a test adds to the shared backend, taken out again after it. */
    private final List<Runnable> cleanups = new ArrayList<>();

    @After
    public void removeAddedEntries() {
        // Runs after every test, passed or failed, so added entries never leak into later tests.
        cleanups.forEach(Runnable::run);
    }

    private void add(List<JsonObject> list, JsonObject entry) {
        list.add(entry);
        // The cleanup removes the very object that was added.
        cleanups.add(() -> list.remove(entry));
    }

    /** Scrolls the list to its last row and lets the app run. */
    private void scrollToEnd(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        // Selecting the last row brings the list's end into view, where the screens fetch the next
        // page; 800 ms gives that request time to finish.
        list.setSelection(list.getAdapter().getCount() - 1);
        driver.run(800);
    }

    /** The tap starts no screen (the form starts its screens as it handles the tap). */
    private void assertNothingOpens(Activity form, int id) {
        form.findViewById(id).performClick();
        // peek leaves the intent in place, so a screen the tap opened would show up here at once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private int pagesAsked(String route) {
        // Counts every request whose path ends with the route, which is the number of pages a list
        // has asked for.
        return (int) server.directory.requests.stream().filter(q -> q.path.endsWith(route)).count();
    }

    @Test
    public void pickersLoadThePageAfterAsTheListScrollsAndStopAfterAShortPage() throws Exception {
        // The 58 added coverages join the backend's 2, making 60: a full first page of 50 and a
        // short second page of 10. The 58 specialities join the 3 already under coverage 1, making
        // 61.
        for (int i = 1; i <= 58; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 1000 + i);
            c.addProperty("name", "Cobertura " + i);
            add(server.directory.categories, c);
            JsonObject s = new JsonObject();
            s.addProperty("id", 3000 + i);
            s.addProperty("name", "Especialidad " + i);
            s.addProperty("categoryId", 1);
            add(server.directory.specialities, s);
        }
        ProfessionalSearchActivity form = openDirectory();
        Activity coverages = tap(form, R.id.coverage_text);
        assertEquals(50, ((ListView) coverages.findViewById(R.id.listview)).getAdapter().getCount());
        scrollToEnd(coverages);
        // Reaching the end asks for page 2, whose 10 rows bring the list to 60.
        assertTrue(driver.until(5000, () -> pagesAsked("/categories") == 2));
        assertEquals("2", last("/categories").query.get("page"));
        assertEquals(60, ((ListView) coverages.findViewById(R.id.listview)).getAdapter().getCount());
        scrollToEnd(coverages);
        // A page shorter than 50 ends the paging, so scrolling to the end again sends no request.
        assertEquals(2, pagesAsked("/categories"));

        returnTo(form, tapRow(coverages, "Salud básica"));
        Activity specialities = tap(form, R.id.speciality_text);
        // Specialities come 1000 to a page, so all 61 arrive in one request.
        assertEquals(61, ((ListView) specialities.findViewById(R.id.listview)).getAdapter().getCount());
        scrollToEnd(specialities);
        assertEquals(1, pagesAsked("/specialities"));
    }

    @Test
    public void professionalsLoadThePageAfterAsTheListScrollsAndTheTitleCountsThemAll() throws Exception {
        // The 55 added nurses with speciality 13, plus the one the backend already has, give 56
        // results: 50 on page 1 and 6 on page 2.
        for (int i = 1; i <= 55; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", 2000 + i);
            p.addProperty("name", "Enfermera " + i);
            p.addProperty("type", 0);
            p.addProperty("address", "Calle " + i);
            JsonArray ids = new JsonArray();
            ids.add(13);
            p.add("specialities", ids);
            add(server.directory.professionals, p);
        }
        ProfessionalSearchActivity form = openDirectory();
        choose(form, "Salud básica", "Enfermería");
        Activity results = tap(form, R.id.action_button_text);
        // The title shows the full total, 56, though only 50 rows are loaded so far.
        assertTrue(texts(results).contains("56 resultados"));
        assertEquals(50, ((ListView) results.findViewById(R.id.listview)).getAdapter().getCount());
        scrollToEnd(results);
        assertTrue(driver.until(5000, () -> pagesAsked("/professionals") == 2));
        assertEquals("2", last("/professionals").query.get("page"));
        assertEquals(56, ((ListView) results.findViewById(R.id.listview)).getAdapter().getCount());
        scrollToEnd(results);
        // The short second page stops further loading.
        assertEquals(2, pagesAsked("/professionals"));
    }

    @Test
    public void aCancelledPickerOrAPlaceWithoutCoordinatesLeavesTheFormAsItWas() throws Exception {
        JsonObject nowhere = new JsonObject();
        nowhere.addProperty("address", "Punto Cero");
        // Coordinates of 0.0, 0.0 count as none, so choosing this place must leave the form
        // unchanged.
        nowhere.addProperty("latitude", 0.0);
        nowhere.addProperty("longitude", 0.0);
        add(server.directory.places, nowhere);
        ProfessionalSearchActivity form = openDirectory();
        List<String> before = texts(form);

        Activity coverages = tap(form, R.id.coverage_text);
        // Backing out finishes the picker without a choice; returnTo still hands its result over.
        coverages.onBackPressed();
        returnTo(form, coverages);
        Activity places = tap(form, R.id.select_location_button);
        ((EditText) places.findViewById(R.id.search_keywords)).setText("Punto Cero");
        tap(places, R.id.search_location_button);
        returnTo(form, tapRow(places, "Punto Cero"));

        // Neither return changed the form's texts, showed the speciality field or saved a
        // location.
        assertEquals(before, texts(form));
        assertEquals(View.GONE, form.findViewById(R.id.speciality_text).getVisibility());
        assertNull(DirectoryRepository.Companion.getLastLocation());
    }

    @Test
    public void searchNeedsACoverageAndASpecialityAndANewCoverageClearsTheSpeciality() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        // Without a coverage, neither the search button nor the speciality field opens a screen.
        assertNothingOpens(form, R.id.action_button_text);
        assertNothingOpens(form, R.id.speciality_text);

        returnTo(form, tapRow(tap(form, R.id.coverage_text), "Salud completa"));
        assertNothingOpens(form, R.id.action_button_text);
        returnTo(form, tapRow(tap(form, R.id.speciality_text), "Cardiología"));
        ((EditText) form.findViewById(R.id.keywords_text)).setText("Valencia");
        // A new coverage drops the chosen speciality, hides the keyword field and blocks search
        // again.
        returnTo(form, tapRow(tap(form, R.id.coverage_text), "Salud básica"));
        assertFalse(texts(form).contains("Especialidad: Cardiología"));
        assertEquals(View.GONE, form.findViewById(R.id.keywords_text).getVisibility());
        assertNothingOpens(form, R.id.action_button_text);

        returnTo(form, tapRow(tap(form, R.id.speciality_text), "Medicina general"));
        EditText keywords = form.findViewById(R.id.keywords_text);
        keywords.setText("Ruiz");
        // The keyboard's search action submits the form like the search button; settle then waits
        // for the results screen.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = settle(form);
        assertEquals(ProfessionalsActivity.class, results.getClass());
        // One result uses the singular "resultado".
        assertTrue(texts(results).contains("1 resultado"));
        assertEquals("Ruiz", last("/professionals").query.get("keywords"));
    }

    @Test
    public void detailAsksForAnAppointmentThroughTheListenerAndHidesWhatItLacks() throws Exception {
        ProfessionalSearchActivity form = openDirectory();
        choose(form, "Salud completa", "Medicina general");
        Activity results = tap(form, R.id.action_button_text);

        Activity bare = tapRow(results, "Consulta Dr. Pérez");
        // With no address, the detail shows only type, name, speciality and a no-address note, and
        // hides both the navigate and the action buttons.
        assertEquals(Arrays.asList("Profesional", "Consulta Dr. Pérez", "Medicina general", "Sin dirección en el mapa"), texts(bare));
        assertEquals(View.GONE, bare.findViewById(R.id.navigate_button).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.action_button).getVisibility());

        List<String> asked = new ArrayList<>();
        // The appointment button shows only while a listener is set on the client.
        MedicalDirectoryClient.getInstance().setAppointmentListener(message -> asked.add(message));
        Activity detail = tapRow(results, "Dra. Ana Ruiz");
        assertTrue(texts(detail).contains("Pedir cita"));
        detail.findViewById(R.id.action_button_text).performClick();
        // The listener gets a message built from the professional's name and address.
        assertEquals(Arrays.asList("Hola, quiero pedir cita con Dra. Ana Ruiz en Calle de Alcalá 100, 28009 Madrid."), asked);

        // Only a professional the results cached can be shown.
        Activity unknown = driver.start(new Intent(RuntimeEnvironment.getApplication(), ProfessionalActivity.class)
                .putExtra("professionalId", 999L), 300);
        // Given 300 ms to run, the screen for id 999 is already finishing.
        assertTrue(unknown.isFinishing());
    }
}
