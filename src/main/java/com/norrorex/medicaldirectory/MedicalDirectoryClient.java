/*
 * Sets up process-wide state for the directory client. The constructor stores the secret key and
 * encryption flag in static AppPreferences fields and opens a preferences store through
 * SecureStorage with an AesCryptor built from that key. It then makes sure a DirectoryRepository
 * singleton exists and writes the API key and the optional session token into that store.
 * newInstance keeps one client in a static field that getInstance returns, and
 * ProfessionalActivity reads the appointment listener from it. Launching the search needs a stored
 * session token, and appointment requests become a formatted message handed to the host's
 * listener.
 */
package com.norrorex.medicaldirectory;

import app.core.AesCryptor;
import app.core.AppPreferences;
import app.core.BaseNavigationActivity;
import app.core.DirectoryRepository;
import app.core.SecureStorage;
import app.core.StringIds;

import android.content.Context;

import androidx.annotation.Keep;

import com.norrorex.medicaldirectory.domain.entities.Professional;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

@Keep
public class MedicalDirectoryClient {

    /**
     * Host-supplied sink for a named event with a parameter map, registered for the whole process
     * through setEventListener.
     */
    @Keep
    public interface EventListener {
        void trackEvent(String eventName, Map<String, Object> params);
    }

    /**
     * Host-supplied handler that gets a ready-formatted appointment message; its boolean answer is
     * passed back unchanged by requestAppointment.
     */
    @Keep
    public interface AppointmentListener {
        boolean requestAppointment(String message);
    }


    public Context context;
    /**
     * Single shared client, set only by newInstance and read by getInstance.
     */
    public static MedicalDirectoryClient medicalDirectoryClient;
    public AppointmentListener appointmentListener;
    /**
     * Static, so one listener is shared by every client and can be set before any client exists.
     */
    public static EventListener eventListener;

    public MedicalDirectoryClient(Context context, String apiKey, String sessionToken, Boolean encrypted, String secretKey) {
        try {
            this.context = context;
            // Unboxing a null encrypted throws here, and the outer catch rethrows it, so no
            // client is built.
            boolean encryptedValue = encrypted;
            // These static fields are set before the store is opened, so the store is opened with
            // the flag already held in AppPreferences.
            AppPreferences.secretKey = secretKey;
            AppPreferences.encrypted = encryptedValue;
            try {
                try {
                    // Each checked crypto setup failure becomes a SecurityException, which the
                    // enclosing catch then wraps.
                    AppPreferences.sharedPreferences = SecureStorage.getPreferences(context, "global", new AesCryptor(secretKey),
                            AppPreferences.encrypted);
                } catch (UnsupportedEncodingException e) {
                    throw new SecurityException("Can not initialize SecureSharedPreferences", e);
                } catch (NoSuchAlgorithmException e) {
                    throw new SecurityException("Can not initialize SecureSharedPreferences", e);
                } catch (NoSuchPaddingException e) {
                    throw new SecurityException("Can not initialize SecureSharedPreferences", e);
                }

                // The repository is created once per process; a later client reuses the existing
                // one, built with the first context.
                if (DirectoryRepository.instance == null) {
                    DirectoryRepository.instance = new DirectoryRepository(context);
                }
                // commit writes synchronously, so the key is stored before the constructor
                // returns.
                AppPreferences.sharedPreferences.edit().putString("medical_directory_apiKey", apiKey).commit();
                // A null token leaves any token already in the store in place, and that token
                // still satisfies checkSession.
                if (sessionToken != null) {
                    AppPreferences.sharedPreferences.edit().putString("medical_directory_sessionToken", sessionToken).commit();
                }
            } catch (Exception e) {
                // Every failure in the setup, checked or not, leaves this block as an
                // IllegalStateException.
                throw new IllegalStateException("Can not initialize MedicalDirectoryClient", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runtime exceptions, including the IllegalStateException from the inner catch, are
            // rethrown unchanged; only checked exceptions would be wrapped again.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new IllegalStateException("Can not initialize MedicalDirectoryClient", e);
        }
    }

    /**
     * Reads the token back from the store; null and empty both count as no session.
     */
    private void checkSession() {
        String sessionToken = AppPreferences.sharedPreferences.getString("medical_directory_sessionToken", null);
        if (sessionToken == null || sessionToken.isEmpty()) {
            throw new IllegalStateException("Session not started, session token is not set");
        }
    }

    public static MedicalDirectoryClient getInstance() {
        return medicalDirectoryClient;
    }

    /**
     * Only the first call builds a client; later calls return it and ignore their arguments,
     * including a different key or encryption flag.
     */
    public static MedicalDirectoryClient newInstance(Context context, String apiKey, String sessionToken, Boolean encrypted, String secretKey) {
        if (medicalDirectoryClient == null) {
            medicalDirectoryClient = new MedicalDirectoryClient(context, apiKey, sessionToken, encrypted, secretKey);
        }
        return medicalDirectoryClient;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public AppointmentListener getAppointmentListener() {
        return appointmentListener;
    }

    public void setAppointmentListener(AppointmentListener appointmentListener) {
        this.appointmentListener = appointmentListener;
    }

    /**
     * A missing session throws instead of returning false; false means only that starting the
     * search screen itself threw.
     */
    public boolean launchProfessionalSearch(Context context) {
        checkSession();
        try {
            BaseNavigationActivity.startProfessionalSearch(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Professional requests for appointment
     *
     * @param professional object with the professional information
     * @return boolean true if success
     */

    public boolean requestAppointment(Professional professional) {
        // Without a listener the request is dropped and false is returned; with one, the message
        // is built from the professional's name and address using the constructor's context.
        if (getAppointmentListener() != null) {
            return getAppointmentListener().requestAppointment(context.getString(
                    StringIds.mediquomd_professional_appointment_request,
                    professional.getName(), professional.getAddress()
            ));
        }
        return false;
    }

}
