/*
 * Checks the medical history menu reached from Home's profile tab, the My documents list, and that
 * documents switched off in the cached setup are left out of that list. Each row is opened with
 * the screen its index must lead to, then left with back. The last test edits the setup JSON in
 * ChatCache before the menu opens. With reports and prescriptions switched off, the rows shift and
 * referrals become row 0.
 */
package com.seldano.chat.activities.medicalhistory;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.ChatCache;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldano.chat.activities.medicalhistory.documents.MyDocumentsActivity;
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity;
import com.yoigo.doctorgo.R;
import org.junit.Test;

/** The menu from the profile tab, My documents, and the documents' visibility by the cached setup. */
public class MedicalHistoryMenuTest extends MedicalHistoryScreens {

    @Test
    public void profileMenuOpensTheMedicalHistoryAndEachSection() throws Exception {
        Activity home = signIn();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_profile);
        driver.run(300);
        // The options list must be laid out before it has children; the one labelled Mi salud is
        // clicked.
        ViewGroup options = laidOut(home.findViewById(R.id.profileOptionList));
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (((TextView) option.findViewById(R.id.optionLabel)).getText().toString().equals("Mi salud")) option.performClick();
        }
        await(MedicalHistoryActivity.class);
        // The first text is the screen title, followed by the rows in order.
        assertEquals(asList("Mi historial", "Alergias", "Enfermedades", "Medicación", "Índice de masa corporal", "Mis documentos"), texts());

        row(0, AllergiesActivity.class);
        back(MedicalHistoryActivity.class);
        row(1, DiseasesActivity.class);
        back(MedicalHistoryActivity.class);
        row(2, MedicationsActivity.class);
        back(MedicalHistoryActivity.class);
        row(3, BMIActivity.class);
        back(MedicalHistoryActivity.class);
        row(4, MyDocumentsActivity.class);
    }

    @Test
    public void myDocumentsListsTheKindsTheSetupAllowsAndOpensEach() throws Exception {
        openMenu();
        row(4, MyDocumentsActivity.class);
        assertEquals(asList("Mis documentos", "Informes", "Volantes", "Recetas"), texts());

        row(0, ReportsActivity.class);
        back(MyDocumentsActivity.class);
        row(1, ReferralsActivity.class);
        back(MyDocumentsActivity.class);
        row(2, MedicalPrescriptionActivity.class);
    }

    @Test
    public void documentsHiddenByTheCachedSetupAreLeftOut() throws Exception {
        Activity home = signIn();
        // The setup reaches the cache only some time after sign-in, so the test waits for it
        // before editing.
        until(() -> ChatCache.getCachedValue(home, "setup") != null, "setup cached");
        JsonObject cached = JsonParser.parseString(ChatCache.getCachedValue(home, "setup")).getAsJsonObject();
        JsonObject options = cached.getAsJsonObject("setup").getAsJsonObject("medicalHistory").getAsJsonObject("options");
        options.addProperty("hasMedicalReports", false);
        options.addProperty("hasPrescription", false);
        // The edited JSON is written back under the same key, so the menu reads the changed
        // options.
        ChatCache.putCachedValue(home, "setup", cached.toString());

        app.core.BaseActivity6.Companion.openMedicalHistory(home, "Mi salud", R.drawable.ic_profile_my_health, false);
        await(MedicalHistoryActivity.class);
        row(4, MyDocumentsActivity.class);
        // Only referrals remain, so the referrals screen is now row 0.
        assertEquals(asList("Mis documentos", "Volantes"), texts());
        row(0, ReferralsActivity.class);
    }
}
