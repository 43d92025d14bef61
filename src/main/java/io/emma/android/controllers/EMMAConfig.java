/*
 * Keeps the SDK's settings in one private SharedPreferences file. The static saveConfig copies an
 * EMMA.Configuration into that file at setup, the save* methods change single entries later, and
 * the getters read them back with fallbacks. getInstance creates one instance per process from the
 * first Context it is given. The static BASE_URL holds an in-memory copy of the stored base URL,
 * and both saveConfig and saveBaseUrl update it. Writes use apply(), so readers of these
 * preferences see new values at once while the disk write finishes in the background.
 */
package io.emma.android.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import io.emma.android.EMMA;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EMMAConfig {

    public static final int SDK_BUILD = 135;
    public static final String SDK_VERSION = "4.10.2";

    /**
     * In-memory copy of the API base URL. saveConfig and saveBaseUrl overwrite it, and saveConfig
     * writes whatever value it holds into the preferences.
     */
    public static String BASE_URL = "https://api.emma.io/ws/";

    public static volatile EMMAConfig INSTANCE;
    public final static Object lock = new Object();

    public final int DEFAULT_QUEUE_TIME = 10;

    public final SharedPreferences configPreferences;

    /**
     * Only the first Context builds the instance; later calls return that instance and ignore
     * their context. Creation runs under both the class monitor and lock, so two callers racing
     * here get the same object.
     */
    public static synchronized EMMAConfig getInstance(Context context) {

        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = new EMMAConfig(context);
            }
        }
        return INSTANCE;
    }

    public EMMAConfig(Context context) {
        // Must use the same file name that saveConfig opens on its own; otherwise values saved at
        // setup would not be seen here.
        this.configPreferences = context.getSharedPreferences("EMMA_configuration_preferences", Context.MODE_PRIVATE);
    }

    public String getSessionKey() {
        return configPreferences.getString("configuration_session_key", null);
    }

    public String getApiUser() {
        return configPreferences.getString("configuration_api_user", null);
    }

    public String getApiKey() {
        return configPreferences.getString("configuration_api_key", null);
    }

    /**
     * Reads the stored value rather than BASE_URL, and falls back to the same address BASE_URL
     * starts with when nothing has been stored.
     */
    public String getAPIUrl() {
        return configPreferences.getString("configuration_base_url", "https://api.emma.io/ws/");
    }

    /**
     * Falls back to DEFAULT_QUEUE_TIME (10) when saveConfig never stored a queue time.
     */
    public int getQueueTime() {

        return configPreferences.getInt("configuration_queue_time", DEFAULT_QUEUE_TIME);
    }

    public boolean isUserTrackingDisabled() {

        return configPreferences.getBoolean("configuration_emma_disabled_user_tracking", false);
    }

    public boolean trackScreenEvents() {

        return configPreferences.getBoolean("configuration_track_screen_events", true);
    }

    public String[] getPowlinkDomains() {
        return loadCustomPowlinkDomains();
    }

    public String[] getShortPowlinkDomains() {
        return loadCustomShortPowlinkDomains();
    }

    /**
     * Returns null, not an empty array, when the key was never written; saving zero domains gives
     * an empty array instead. The stored set is copied into a new array of matching size. Because
     * it went through a HashSet when saved, the order is not the order the domains were given in.
     */
    private String[] loadCustomPowlinkDomains() {

        String[] domains = null;
        Set<String> defaultDomains = null;
        final Set<String> customDomains = configPreferences.getStringSet("configuration_powlink_domains", defaultDomains);
        if (customDomains != null) {
            domains = new String[customDomains.size()];
            domains = customDomains.toArray(domains);
        }

        return domains;
    }

    /**
     * Works like loadCustomPowlinkDomains, but for the key spelled
     * "configurations_short_powlink_domains". That spelling must match exactly in
     * saveShortPowlinkDomains and saveConfig.
     */
    private String[] loadCustomShortPowlinkDomains() {

        String[] domains = null;
        Set<String> defaultDomains = null;
        final Set<String> customDomains = configPreferences.getStringSet("configurations_short_powlink_domains", defaultDomains);
        if (customDomains != null) {
            domains = new String[customDomains.size()];
            domains = customDomains.toArray(domains);
        }

        return domains;
    }

    /**
     * Sets the static copy first and the stored value second, so BASE_URL and getAPIUrl agree once
     * this returns.
     */
    public void saveBaseUrl(String url) {

        BASE_URL = url;

        final SharedPreferences.Editor configPreferencesEdit = configPreferences.edit();
        configPreferencesEdit.putString("configuration_base_url", url);
        configPreferencesEdit.apply();
    }

    /**
     * The domains pass through a HashSet, so duplicates collapse: saving "a", "b", "a" stores two
     * entries. The whole stored set is replaced, not merged.
     */
    public void savePowlinkDomains(String... domains) {

        final SharedPreferences.Editor configPreferencesEdit = configPreferences.edit();
        final Set<String> customDomains = new HashSet<>(Arrays.asList(domains));
        configPreferencesEdit.putStringSet("configuration_powlink_domains", customDomains);
        configPreferencesEdit.apply();
    }

    public void saveShortPowlinkDomains(String... domains) {

        final SharedPreferences.Editor configPreferencesEdit = configPreferences.edit();
        final Set<String> customDomains = new HashSet<>(Arrays.asList(domains));
        configPreferencesEdit.putStringSet("configurations_short_powlink_domains", customDomains);
        configPreferencesEdit.apply();
    }

    public void saveUserTracking(boolean disableUserTracking) {

        final SharedPreferences.Editor configPreferencesEdit = configPreferences.edit();
        configPreferencesEdit.putBoolean("configuration_emma_disabled_user_tracking", disableUserTracking);
        configPreferencesEdit.apply();
    }

     public void saveTrackScreenEvents(boolean trackScreenEvents) {

        final SharedPreferences.Editor configPreferencesEdit = configPreferences.edit();
        configPreferencesEdit.putBoolean("configuration_track_screen_events", trackScreenEvents);
        configPreferencesEdit.apply();
    }

    /**
     * Static, so it can run before getInstance. When a field of the configuration is null, the
     * stored queue time, domains and screen-tracking flag are left as they were. Session key, API
     * user and API key are always written, and Android's putString with a null value removes the
     * key.
     */
    public static void saveConfig(Context context, EMMA.Configuration emmaConfiguration) {

        final SharedPreferences sharedPreference = context.getSharedPreferences("EMMA_configuration_preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor configPreferencesEdit = sharedPreference.edit();

        if (emmaConfiguration.getUrlBase() != null) {
            BASE_URL = emmaConfiguration.getUrlBase();
        }

        // Always written. If the configuration has no URL, this stores the current BASE_URL, which
        // keeps the previous base URL instead of clearing it.
        configPreferencesEdit.putString("configuration_base_url", BASE_URL);

        if (emmaConfiguration.getQueueTime() != null) {

            configPreferencesEdit.putInt("configuration_queue_time", emmaConfiguration.getQueueTime());
        }

        final String sessionKey = emmaConfiguration.getSessionKey();
        final String apiKey = emmaConfiguration.getApiKey();
        final String apiUser = emmaConfiguration.getApiUser();
        configPreferencesEdit.putString("configuration_session_key", sessionKey);
        configPreferencesEdit.putString("configuration_api_user", apiUser);
        configPreferencesEdit.putString("configuration_api_key", apiKey);

        if (emmaConfiguration.getPowlinkDomains() != null) {
            final String[] customDomains = emmaConfiguration.getPowlinkDomains();
            configPreferencesEdit.putStringSet("configuration_powlink_domains", new HashSet<>(Arrays.asList(customDomains)));
        }

        if (emmaConfiguration.trackScreenEvents() != null) {
            configPreferencesEdit.putBoolean("configuration_track_screen_events", emmaConfiguration.trackScreenEvents());
        }

        if (emmaConfiguration.getShortPowlinkDomains() != null) {
            final String[] customShortDomains = emmaConfiguration.getShortPowlinkDomains();
            configPreferencesEdit.putStringSet("configurations_short_powlink_domains", new HashSet<>(Arrays.asList(customShortDomains)));
        }

        // A single apply() commits every change above together.
        configPreferencesEdit.apply();
    }

    public String getSDKVersion() {

        return SDK_VERSION;
    }

    public int getSDKBuild() {

        return SDK_BUILD;
    }
}
