/*
 * Checks the three document kinds in the medical history. Reports and referrals are listed from
 * the fake backend and open their PDF through a chooser. The prescription opens and downloads,
 * into DownloadsProvider's collection or, below API 29, into the public Download folder after a
 * storage permission request. The helpers tie this together: chooser reads the intent a tap
 * started, fetch downloads the file the VIEW intent points at so its bytes can be compared with
 * the server's, and date formats server timestamps the way the screens show them. Failure paths
 * use the backend's failNext and an emptied file map.
 */
package com.seldano.chat.activities.medicalhistory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.BackendSetting;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.medicalhistory.documents.MyDocumentsActivity;
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity;
import com.yoigo.doctorgo.R;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Reports, referrals, prescriptions: each lists its documents from the backend and opens or saves the PDF. */
public class MedicalDocumentsTest extends MedicalHistoryScreens {

    @Test
    public void reportsListFromTheBackendAndOpenTheirPdf() throws Exception {
        signIn();
        // The report is added after sign-in but before the menu opens, so the list's first load
        // already includes it.
        JsonObject report = server.medicalHistory.addReport(userHash, "Dra. Ruiz");
        menu();
        row(4, MyDocumentsActivity.class);
        row(0, ReportsActivity.class);
        untilShown("Dra. Ruiz");
        // Date and time appear as separate texts, each formatted from the report's created_at in
        // the device zone.
        assertShows(texts(), date(report.get("created_at").getAsString(), "dd/MM/yyyy"), date(report.get("created_at").getAsString(), "HH:mm"));

        ListView list = driver.front().findViewById(R.id.listview);
        // performItemClick needs a view for the position; getView with no recycled view builds one
        // from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent view = chooser("report.pdf");
        // The opened link must return exactly the bytes the server stores under the report's
        // filepath.
        assertArrayEquals(server.medicalHistory.files.get(report.get("filepath").getAsString()), fetch(view.getData().toString()));
    }

    @Test
    public void referralsShowTheEmptyTextThenListAndOpenTheirPdf() throws Exception {
        openMenu();
        row(4, MyDocumentsActivity.class);
        row(1, ReferralsActivity.class);
        // With no referrals yet the empty text shows; leaving and re-entering the screen later is
        // what makes it fetch the new referral.
        untilShown("No tienes volantes");

        back(MyDocumentsActivity.class);
        JsonObject referral = server.medicalHistory.addReferral(userHash, "INTERCONSULTATION", "Dr. Gil");
        row(1, ReferralsActivity.class);
        untilShown("Dr. Gil");
        // The type INTERCONSULTATION is shown as Interconsulta, and the date uses dashes, unlike
        // the reports' slashes.
        assertShows(texts(), "Interconsulta", date(referral.get("created_at").getAsString(), "dd-MM-yyyy"));
        assertFalse(texts().contains("No tienes volantes"));

        // The recycler must be laid out before it has child views to click.
        laidOut(driver.front().findViewById(R.id.documents_activity_recyclerview)).getChildAt(0).performClick();
        Intent view = chooser("Volante");
        assertArrayEquals(server.medicalHistory.files.get(referral.get("filepath").getAsString()), fetch(view.getData().toString()));
    }

    @Test
    public void prescriptionOpensAndDownloadsToDownloads() throws Exception {
        DownloadsProvider downloads = Robolectric.setupContentProvider(DownloadsProvider.class, MediaStore.AUTHORITY);
        signIn();
        JsonObject prescription = server.medicalHistory.setPrescription(userHash);
        String modified = prescription.get("last_modified_at").getAsString();
        // With a day formatted as DD-MM-YYYY and a time as HH:mm, the name reads
        // recetas_DD-MM-YYYY-HH:mm.pdf. The same name serves as the chooser title and as the saved
        // file's display name.
        String fileName = "recetas_" + date(modified, "dd-MM-yyyy") + "-" + date(modified, "HH:mm") + ".pdf";
        openPrescriptions();
        untilShown("Actualizado el " + date(modified, "dd/MM/yyyy") + " a las " + date(modified, "HH:mm"));

        driver.front().findViewById(R.id.medicalPrescriptionInnerContainer).performClick();
        Intent view = chooser(fileName);
        byte[] pdf = fetch(view.getData().toString());
        // The first four bytes, read as ISO-8859-1, are the PDF signature, so the fetched body is
        // a PDF and not some other response.
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));

        tap(R.id.downloadButton);
        // Waiting for is_pending 0 waits for the app's final update of the entry; only then are
        // its columns and file read.
        until(() -> !downloads.entries.isEmpty() && downloads.entries.values().iterator().next().getAsInteger("is_pending") == 0, "prescription saved");
        ContentValues saved = downloads.entries.values().iterator().next();
        assertEquals(fileName, saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("application/pdf", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The saved file must hold the same bytes the viewer fetched.
        assertArrayEquals(pdf, Files.readAllBytes(downloads.files.values().iterator().next().toPath()));
        // A successful download must not show the load error text.
        assertFalse(texts().contains("No hemos podido cargar tus recetas. Inténtalo más tarde."));
    }

    @Test
    public void prescriptionsShowEmptyRefreshOnPullAndTellAFailedDownload() throws Exception {
        signIn();
        openPrescriptions();
        untilShown("No tienes recetas activas");

        JsonObject prescription = server.medicalHistory.setPrescription(userHash);
        // Going back and in again makes the screen fetch the newly set prescription.
        back(MyDocumentsActivity.class);
        row(2, MedicalPrescriptionActivity.class);
        untilShown("Actualizado el " + date(prescription.get("last_modified_at").getAsString(), "dd/MM/yyyy") + " a las "
                + date(prescription.get("last_modified_at").getAsString(), "HH:mm"));

        // The professional renews it; a pull on the screen loads it again.
        prescription.addProperty("last_modified_at", "2024-02-03T09:30:00+0000");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly runs the same refresh a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull =
                ReflectionHelpers.getField(driver.front().findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh();
        untilShown("Actualizado el " + date("2024-02-03T09:30:00+0000", "dd/MM/yyyy") + " a las " + date("2024-02-03T09:30:00+0000", "HH:mm"));

        // Its file is gone from the server: the download fails and the screen says so.
        server.medicalHistory.files.clear();
        tap(R.id.downloadButton);
        // A failed download shows the same text as a failed prescription load.
        untilShown("No hemos podido cargar tus recetas. Inténtalo más tarde.");
    }

    @Test
    public void referralsAndPrescriptionsThatFailToLoadShowTheirTexts() throws Exception {
        signIn();
        server.medicalHistory.addReferral(userHash, "INTERCONSULTATION", "Dr. Gil");
        server.medicalHistory.setPrescription(userHash);
        // failNext makes the coming referrals and prescription requests fail, so each screen's
        // first load takes the error path.
        server.medicalHistory.failNext(userHash, "referrals", 1);
        server.medicalHistory.failNext(userHash, "prescription", 1);
        menu();
        row(4, MyDocumentsActivity.class);
        row(1, ReferralsActivity.class);
        // The loading view going away marks the end of the failed load; a failed referrals load
        // then shows the empty text, not an error.
        until(() -> driver.front().findViewById(R.id.documents_activity_loading_view).getVisibility() == View.GONE, "loading ended");
        assertShows(texts(), "No tienes volantes");
        assertFalse(texts().contains("Dr. Gil"));

        back(MyDocumentsActivity.class);
        row(2, MedicalPrescriptionActivity.class);
        untilShown("No hemos podido cargar tus recetas. Inténtalo más tarde.");
        // After a failed prescription load the info container stays hidden.
        assertEquals(View.GONE, driver.front().findViewById(R.id.medicalPrescriptionInfoContainer).getVisibility());
    }

    @Test
    public void belowApi29TheDownloadAsksForStorageFirst() throws Exception {
        signIn();
        server.medicalHistory.setPrescription(userHash);
        openPrescriptions();
        untilShown("Recetas");
        // The button gets its listener only once the prescription has loaded; a tap before that
        // would do nothing.
        until(() -> driver.front().findViewById(R.id.downloadButton).hasOnClickListeners(), "prescription loaded");
        int sdk = Build.VERSION.SDK_INT;
        // Setting the level to 28 sends the download down its storage-permission path. The real
        // value is restored in finally, so other tests keep the actual level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            driver.front().findViewById(R.id.downloadButton).performClick();
            // The permission request is made from the Dexter library's activity, so that
            // activity's shadow holds the requested permissions.
            Activity dexter = await(com.karumi.dexter.DexterActivity.class);
            String[] asked = Shadows.shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
            assertTrue(java.util.Arrays.asList(asked).containsAll(java.util.Arrays.asList(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Before the grant, nothing may be written to the Download folder.
            assertFalse(folder.exists() && folder.list().length > 0);

            // The grant is applied to the application first, then reported to the requesting
            // activity with a granted result for each entry.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            dexter.onRequestPermissionsResult(Shadows.shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // After the grant, exactly one file whose name starts with recetas_ must appear in the
            // public Download folder.
            until(() -> folder.exists() && folder.list().length == 1 && folder.list()[0].startsWith("recetas_"), "saved in Download");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private void openPrescriptions() {
        menu();
        row(4, MyDocumentsActivity.class);
        row(2, MedicalPrescriptionActivity.class);
    }

    /** The chooser the tap started (before the driver runs on), with its title; returns the VIEW intent inside. */
    private static Intent chooser(String title) {
        // Reading dequeues the intent, so each tap's chooser can be read once.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    /** The file at the URL, as a viewer gets it (through the backend setting). */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(BackendSetting.url(url)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The server's timestamp as the app shows it (device zone and locale). */
    private static String date(String timestamp, String pattern) throws Exception {
        // The server pattern's Z accepts offsets such as +0000 and is parsed in the US locale. The
        // result is formatted in the default zone and locale, so HH:mm gives the device's local
        // hour.
        return new SimpleDateFormat(pattern, Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(timestamp));
    }
}
