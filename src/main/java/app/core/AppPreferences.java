package app.core;

import android.content.SharedPreferences;

/**
 * The medical directory's settings, set by MedicalDirectoryClient: the key of its secured
 * preferences, whether they are encrypted, and the preferences themselves (the API key and session
 * token the directory's requests send).
 */
public final class AppPreferences {

    public static String secretKey;
    public static boolean encrypted;
    public static SharedPreferences sharedPreferences;

    private AppPreferences() {
    }
}
