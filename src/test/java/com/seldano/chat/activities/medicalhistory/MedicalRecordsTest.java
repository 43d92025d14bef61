/*
 * Four tests, one for each medical-history list (rows 0 to 3 of the menu), add an entry through
 * its detail screen, then check the list and the backend record, edit the entry and delete it. A
 * fifth test makes the backend refuse one save and checks that the form survives. Backend checks
 * go through only, which asserts that the user holds exactly one record of the kind, so each test
 * relies on the fresh user from openMenu. deleteFirst ends each flow and waits until both the
 * backend and the list drop the entry.
 */
package com.seldano.chat.activities.medicalhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Each medical-history list loads from the backend; its detail screen adds, edits and deletes (after confirmation). */
public class MedicalRecordsTest extends MedicalHistoryScreens {

    @Test
    public void allergiesAreAddedEditedAndDeleted() throws Exception {
        openMenu();
        row(0, AllergiesActivity.class);
        tap(R.id.fabAdd, AllergyDetailActivity.class);
        type(R.id.etName, "Polen");
        // The slider value becomes the stored typeId and picks the label shown: 3 shows as
        // Moderada, and 5 later shows as Muy grave.
        severity(3);
        type(R.id.etDetails, "Primavera");
        tap(R.id.save_button, AllergiesActivity.class);
        untilShown("Polen");
        assertShows(texts(), "Moderada", "Primavera");
        JsonObject stored = only("allergies");
        assertEquals("Polen", stored.get("name").getAsString());
        assertEquals(3, stored.get("typeId").getAsInt());

        row(0, AllergyDetailActivity.class);
        // The counter reads 9 / 255 because Primavera, the details text typed earlier, has nine
        // characters.
        assertShows(texts(), "Polen", "Moderada", "Primavera", "9 / 255", "Eliminar");
        type(R.id.etName, "Polen de olivo");
        severity(5);
        tap(R.id.save_button, AllergiesActivity.class);
        untilShown("Polen de olivo");
        assertShows(texts(), "Muy grave");
        // There is still one record after the edit, so saving an existing entry updates it rather
        // than adding another.
        assertEquals(5, only("allergies").get("typeId").getAsInt());

        deleteFirst(AllergyDetailActivity.class, AllergiesActivity.class, "allergies", "Polen de olivo");
    }

    /** A save the backend refuses keeps the form as typed and shows the error; saving again stores it. */
    @Test
    public void aFailedSaveKeepsTheFormForAnotherTry() throws Exception {
        openMenu();
        row(0, AllergiesActivity.class);
        tap(R.id.fabAdd, AllergyDetailActivity.class);
        type(R.id.etName, "Polen");
        severity(3);
        // Makes the backend refuse the user's next allergies request, so the first tap on save
        // fails.
        server.medicalHistory.failNext(userHash, "allergies", 1);
        // The plain tap is used because the detail screen must stay; only a toast appearing marks
        // the failed save.
        tap(R.id.save_button);
        until(() -> ShadowToast.getTextOfLatestToast() != null, "the error is shown");
        assertTrue(driver.front() instanceof AllergyDetailActivity);
        assertEquals("Polen", text(R.id.etName));

        tap(R.id.save_button, AllergiesActivity.class);
        untilShown("Polen");
        assertEquals("Polen", only("allergies").get("name").getAsString());
    }

    @Test
    public void diseasesAreAddedEditedAndDeleted() throws Exception {
        openMenu();
        row(1, DiseasesActivity.class);
        tap(R.id.fabAdd, DiseaseDetailActivity.class);
        type(R.id.etName, "Asma");
        // Months are 0-based in the picker: 2 is March and 0 is January, so the form shows
        // 09/03/2020 and 15/01/2021.
        pick(R.id.etDiagnosisDate, 2020, 2, 9);
        pick(R.id.etResolutionDate, 2021, 0, 15);
        assertShows(texts(), "09/03/2020", "15/01/2021");
        tap(R.id.save_button, DiseasesActivity.class);
        untilShown("Asma");
        assertShows(texts(), "09/03/2020", "15/01/2021");
        JsonObject stored = only("diseases");
        // The backend keeps the diagnosis date in code and the resolution date in category, both
        // as yyyy-MM-dd.
        assertEquals("2020-03-09", stored.get("code").getAsString());
        assertEquals("2021-01-15", stored.get("category").getAsString());

        row(0, DiseaseDetailActivity.class);
        assertShows(texts(), "Asma", "09/03/2020", "15/01/2021");
        type(R.id.etDetails, "Controlada");
        tap(R.id.save_button, DiseasesActivity.class);
        untilShown("Controlada");
        assertEquals("Controlada", only("diseases").get("description").getAsString());
        // Editing only the details leaves the stored resolution date as it was.
        assertEquals("2021-01-15", only("diseases").get("category").getAsString());

        deleteFirst(DiseaseDetailActivity.class, DiseasesActivity.class, "diseases", "Asma");
    }

    @Test
    public void medicationsAreAddedEditedAndDeleted() throws Exception {
        openMenu();
        row(2, MedicationsActivity.class);
        tap(R.id.fabAdd, MedicationDetailActivity.class);
        type(R.id.etName, "Ibuprofeno");
        type(R.id.etPosology, "1 cada 8 h");
        tap(R.id.save_button, MedicationsActivity.class);
        untilShown("Ibuprofeno");
        assertShows(texts(), "1 cada 8 h");
        // The posology field is stored under dosage.
        assertEquals("1 cada 8 h", only("medications").get("dosage").getAsString());

        row(0, MedicationDetailActivity.class);
        assertShows(texts(), "Ibuprofeno", "1 cada 8 h");
        type(R.id.etPosology, "1 cada 12 h");
        tap(R.id.save_button, MedicationsActivity.class);
        untilShown("1 cada 12 h");
        assertEquals("1 cada 12 h", only("medications").get("dosage").getAsString());

        deleteFirst(MedicationDetailActivity.class, MedicationsActivity.class, "medications", "Ibuprofeno");
    }

    @Test
    public void bmiEntriesAreAddedEditedAndDeleted() throws Exception {
        openMenu();
        row(3, BMIActivity.class);
        tap(R.id.fabAdd, BMIDetailActivity.class);
        type(R.id.etHeight, "170");
        type(R.id.etWeight, "65");
        tap(R.id.save_button, BMIActivity.class);
        // The list shows weight over height in metres squared, to one decimal: 65 / (1.70 × 1.70)
        // = 22.49, shown as 22.5.
        untilShown("22.5 IMC");
        assertShows(texts(), "170", "65");
        assertEquals(65, only("bmi").get("weight").getAsInt());

        row(0, BMIDetailActivity.class);
        assertShows(texts(), "170", "65");
        type(R.id.etWeight, "70");
        tap(R.id.save_button, BMIActivity.class);
        // After the edit: 70 / 2.89 = 24.22, shown as 24.2.
        untilShown("24.2 IMC");
        assertEquals(70, only("bmi").get("weight").getAsInt());

        // The BMI entry is matched by its computed label because it has no name field.
        deleteFirst(BMIDetailActivity.class, BMIActivity.class, "bmi", "24.2 IMC");
    }

    private void severity(int level) {
        ((Slider) driver.front().findViewById(R.id.severitySlider)).setValue(level);
    }

    /** The one record of the kind the backend holds for the user. */
    private JsonObject only(String kind) {
        List<JsonObject> records = server.medicalHistory.records(userHash, kind);
        // The failure message lists the records, so a duplicate or a missing save shows up in it.
        assertEquals(records.toString(), 1, records.size());
        return records.get(0);
    }

    /** Opens the first entry, deletes it after the confirmation, and waits for the list without it. */
    private void deleteFirst(Class<? extends android.app.Activity> detail, Class<? extends android.app.Activity> list, String kind, String shown) {
        row(0, detail);
        tap(R.id.delete_button);
        // The confirmation must be showing before answering; without it, answer fails because no
        // dialog is showing.
        assertTrue(texts().contains("¿Seguro que quieres eliminar este registro?"));
        answer(AlertDialog.BUTTON_POSITIVE);
        await(list);
        // Both waits are needed: the backend record must be gone, and the list must stop showing
        // the entry's text.
        until(() -> server.medicalHistory.records(userHash, kind).isEmpty(), kind + " deleted");
        until(() -> !texts().contains(shown), shown + " gone from the list");
    }
}
