/*
 * Checks the allergy, disease, medication and BMI forms. A save with missing or too long fields
 * shows errors and stores nothing, the disease date pickers bound each other and today, and
 * cancelling or deleting asks for confirmation only when there is something to lose. Each refusal
 * is confirmed twice: by the error texts on screen and, after the driver runs on, by an empty
 * record list on the fake server. day reduces timestamps to yyyy-MM-dd, so picker bounds are
 * compared by calendar day.
 */
package com.seldano.chat.activities.medicalhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import com.google.android.material.slider.Slider;
import com.yoigo.doctorgo.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

/** The checks each form makes before it sends anything, the disease dates' order, and the confirmations. */
public class MedicalFormRulesTest extends MedicalHistoryScreens {

    /**
     * The error text each required field shows; a cleared error reads as the empty string.
     */
    private static final String REQUIRED = "Campo obligatorio";

    @Test
    public void allergyNeedsNameAndSeverityAndAtMost255CharactersOfDetail() throws Exception {
        openMenu();
        row(0, AllergiesActivity.class);
        tap(R.id.fabAdd, AllergyDetailActivity.class);
        // A new allergy starts with the severity unset, and saving it that way fails just like a
        // missing name.
        assertEquals("Sin especificar", text(R.id.tvSeverityValue));
        tap(R.id.save_button);
        assertEquals(REQUIRED, text(R.id.tvErrorName));
        assertEquals(REQUIRED, text(R.id.tvErrorSeverity));

        type(R.id.etName, "Látex");
        ((Slider) driver.front().findViewById(R.id.severitySlider)).setValue(1);
        assertEquals("Muy leve", text(R.id.tvSeverityValue));
        // 256 characters is one over the limit: the counter shows it, and the save is refused with
        // no field error, so the form stays open and nothing is stored.
        type(R.id.etDetails, "x".repeat(256));
        assertEquals("256 / 255", text(R.id.tvCharactersNumber));
        tap(R.id.save_button);
        assertEquals("", text(R.id.tvErrorName));
        assertEquals("", text(R.id.tvErrorSeverity));
        driver.run(500);
        assertTrue(driver.front() instanceof AllergyDetailActivity);
        assertTrue(server.medicalHistory.records(userHash, "allergies").isEmpty());

        // Exactly 255 characters is accepted, and the form closes back to the list.
        type(R.id.etDetails, "x".repeat(255));
        assertEquals("255 / 255", text(R.id.tvCharactersNumber));
        tap(R.id.save_button, AllergiesActivity.class);
        until(() -> server.medicalHistory.records(userHash, "allergies").size() == 1, "allergy stored");
    }

    @Test
    public void diseaseDatesKeepTheirOrderAndNoneIsAfterToday() throws Exception {
        openMenu();
        row(1, DiseasesActivity.class);
        tap(R.id.fabAdd, DiseaseDetailActivity.class);
        String today = day(System.currentTimeMillis());

        DatePickerDialog diagnosis = picker(R.id.etDiagnosisDate);
        // The diagnosis date can't be later than today.
        assertEquals(today, day(diagnosis.getDatePicker().getMaxDate()));
        // DatePicker months count from 0, so month 2 formats as 03 in the resolution's minimum
        // below.
        diagnosis.updateDate(2020, 2, 9);
        answer(DatePickerDialog.BUTTON_POSITIVE);

        DatePickerDialog resolution = picker(R.id.etResolutionDate);
        // Once a diagnosis is chosen it becomes the resolution's minimum, while today stays the
        // maximum.
        assertEquals("2020-03-09", day(resolution.getDatePicker().getMinDate()));
        assertEquals(today, day(resolution.getDatePicker().getMaxDate()));
        resolution.updateDate(2021, 0, 15);
        answer(DatePickerDialog.BUTTON_POSITIVE);

        diagnosis = picker(R.id.etDiagnosisDate);
        // Choosing a resolution then lowers the diagnosis maximum to it, so the diagnosis can
        // never pass the resolution.
        assertEquals("2021-01-15", day(diagnosis.getDatePicker().getMaxDate()));
        // The negative button dismisses the picker without changing the diagnosis.
        answer(DatePickerDialog.BUTTON_NEGATIVE);

        // Dates alone don't make a valid disease; the name is still required.
        tap(R.id.save_button);
        assertEquals(REQUIRED, text(R.id.tvErrorName));
        driver.run(500);
        assertTrue(driver.front() instanceof DiseaseDetailActivity);
        assertTrue(server.medicalHistory.records(userHash, "diseases").isEmpty());
    }

    @Test
    public void medicationNeedsNameAndPosologyAndBmiHeightAndWeight() throws Exception {
        openMenu();
        row(2, MedicationsActivity.class);
        tap(R.id.fabAdd, MedicationDetailActivity.class);
        tap(R.id.save_button);
        assertEquals(REQUIRED, text(R.id.tvErrorName));
        assertEquals(REQUIRED, text(R.id.tvErrorPosology));
        type(R.id.etName, "Paracetamol");
        // With the name filled in, only the posology error remains, and the record is still not
        // sent.
        tap(R.id.save_button);
        assertEquals("", text(R.id.tvErrorName));
        assertEquals(REQUIRED, text(R.id.tvErrorPosology));
        driver.run(500);
        assertTrue(server.medicalHistory.records(userHash, "medications").isEmpty());
        back(MedicationsActivity.class);
        back(MedicalHistoryActivity.class);

        row(3, BMIActivity.class);
        tap(R.id.fabAdd, BMIDetailActivity.class);
        // Height alone clears its own error, but the missing weight blocks the save.
        type(R.id.etHeight, "170");
        tap(R.id.save_button);
        assertEquals("", text(R.id.tvErrorHeight));
        assertEquals(REQUIRED, text(R.id.tvErrorWeight));
        driver.run(500);
        assertTrue(driver.front() instanceof BMIDetailActivity);
        assertTrue(server.medicalHistory.records(userHash, "bmi").isEmpty());
    }

    @Test
    public void cancelOnANewFormAndDeleteAskFirst() throws Exception {
        openMenu();
        row(0, AllergiesActivity.class);
        tap(R.id.fabAdd, AllergyDetailActivity.class);
        // On a new form the delete button reads Cancelar and leaves at once, with no dialog.
        assertEquals("Cancelar", text(R.id.delete_button));
        tap(R.id.delete_button, AllergiesActivity.class);
        assertNull(dialog());
        back(MedicalHistoryActivity.class);

        row(2, MedicationsActivity.class);
        tap(R.id.fabAdd, MedicationDetailActivity.class);
        type(R.id.etName, "Omeprazol");
        // Once something is typed, the same button asks for confirmation before discarding.
        tap(R.id.delete_button);
        assertTrue(texts().contains("¿Seguro que quieres eliminar este registro?"));
        // Declining keeps the form open with what was typed.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(driver.front() instanceof MedicationDetailActivity);
        assertEquals("Omeprazol", text(R.id.etName));
        type(R.id.etPosology, "1 al día");
        tap(R.id.save_button, MedicationsActivity.class);
        untilShown("Omeprazol");

        // Deleting an existing record also asks first; declining leaves it on the server.
        row(0, MedicationDetailActivity.class);
        tap(R.id.delete_button);
        answer(AlertDialog.BUTTON_NEGATIVE);
        driver.run(500);
        assertTrue(driver.front() instanceof MedicationDetailActivity);
        assertEquals(1, server.medicalHistory.records(userHash, "medications").size());
    }

    private static String day(long millis) {
        // Formats in the default zone with a US locale, so the digits are ASCII and the day
        // matches the picker's local calendar.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
