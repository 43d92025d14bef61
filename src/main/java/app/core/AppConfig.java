/*
 * Keeps the signed-in user's session and profile in key-value storage and runs the two
 * customer-API requests that fill it. Getters read each key through Coroutines.loadValue and, when
 * that yields null, through loadFallbackValue; setters write only through saveValue.
 * sendVerificationCode stores the phone on a 200 reply, handleVerificationResponse then stores the
 * hash and both tokens, and loadUserData fetches the profile, caches it as JSON and falls back to
 * that cache on failure. isSessionExpired measures from the time markSessionAccessed recorded.
 * setInstance must run before loadUserData or sendVerificationCode, which read the static
 * instance.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.allavik.doctorgo.data.Setup;
import com.allavik.doctorgo.data.UserAccess;
import com.allavik.doctorgo.data.UserData;
import com.allavik.doctorgo.net.customerapi.UserDataResponse;
import com.seldano.mdtrackinglib.TrackingEvent;
import com.seldano.mdtrackinglib.data.UserExtraInfo;
import com.yoigo.doctorgo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConfig {
    /**
     * Storage keys; each string is the name a value is saved and read back under, so changing one
     * leaves values saved under the old name unreachable through these methods.
     */
    private static final String KEY_SESSION_TOKEN         = "sessionToken";
    private static final String KEY_USER_TOKEN            = "userToken";
    private static final String KEY_MOBILE_PHONE          = "mobilePhone";
    private static final String KEY_MOBILE_PHONE_TMP      = "mobilePhoneTemporal";
    private static final String KEY_DNI                   = "dni";
    private static final String KEY_EMAIL                 = "email";
    private static final String KEY_OPEN_CHAT_COUNTER     = "openChatCounter";
    private static final String KEY_INSTALLATION_GUID     = "installationGuid";
    private static final String KEY_HASH                  = "hash";
    private static final String KEY_USER_DATA             = "userData";
    private static final String KEY_VERIFICATION_CODE     = "verificationCode";
    private static final String KEY_SESSION_ACCESSED_AT          = "sessionAccessedAt";
    private static final String KEY_SESSION_EXPIRES_IN           = "sessionExpiresIn";
    private static final String KEY_REFERRER                    = "referrer";
    private static final String KEY_NID_TYPE                    = "nid_type";
    private static final String KEY_ACCESS_TOKEN                = "accessToken";

    /**
     * Static handle that the request methods and their callbacks go through
     * (instance.getSessionToken, instance.setUserToken and others), so it must point at a
     * constructed AppConfig before loadUserData or sendVerificationCode run.
     */
    public static AppConfig instance;
    /** The same instance under the other handles the code reads it by; setInstance sets them all. */
    public static AppConfig shared;
    public static AppConfig Shared;
    public static AppConfig store;
    public static AppConfig INSTANCE;
    /**
     * Static, yet reassigned by every constructor call, so the last AppConfig built decides which
     * objects these two point at.
     */
    public static FetchInvitationUsersView invitationUsersView;
    public static AppContext2 appContext;

    /**
     * Context used for every storage read and write and for string resources such as the API key.
     */
    public Context context;

    /**
     * Profile from the last loadUserData, fresh or restored from cache; null before that, and
     * getCoverageUrl dereferences it, so that method needs a loaded profile.
     */
    public UserData userData;
    /**
     * Optional in-memory setup; when null, isSessionExpired and promoUrl load the stored one
     * through Coroutines.loadSetup instead.
     */
    public Setup setup;

    public interface SetupCallback {
        void onSetup(Exception error, Setup setup);
    }

    /**
     * Builds the helper objects from the given context and calls HttpClient.getInstance with it,
     * discarding the result; the constructor does not register this object, so setInstance is a
     * separate step.
     */
    public AppConfig(Context context) {
        this.context = context;
        this.appContext = new AppContext2(this.context);
        this.invitationUsersView = new FetchInvitationUsersView(this.context);
        HttpClient.getInstance(this.context);
    }

    /**
     * Points all five static handles at one object so code reading any of them sees the same
     * state; passing null clears them all.
     */
    public static void setInstance(AppConfig config) {
        instance = config;
        shared = config;
        Shared = config;
        store = config;
        INSTANCE = config;
    }

    public void setUserToken(String value) {
        Coroutines.saveValue(context, KEY_USER_TOKEN, value);
    }

    /**
     * Logged in needs three things at once: a session token, a user identifier and a stored hash
     * in either store. Because getUserIdentifier falls back to the mobile phone, a stored phone
     * satisfies the second even without a user token.
     */
    public boolean isLoggedIn() {
        return getSessionToken() != null
            && getUserIdentifier() != null
            && (
                Coroutines.loadValue(context, KEY_HASH) != null
                        || Coroutines.loadFallbackValue(context, KEY_HASH) != null
            );
    }

    public String getReferrer() {
        String referrer = Coroutines.loadValue(context, KEY_REFERRER);
        return referrer != null
                ? referrer
                : Coroutines.loadFallbackValue(context, KEY_REFERRER);
    }

    /**
     * Completes the verification step: only an error-free 200 reply stores the code and the login
     * values; any other reply stores nothing.
     */
    public void handleVerificationResponse(String verificationCode, HttpClient.HttpCallback callback, Exception error, int statusCode, Object data) {
        if (error == null && statusCode == 200) {
            Coroutines.saveValue(context, KEY_VERIFICATION_CODE, verificationCode);
            // The cast assumes a 200 reply carries a LoginResponse; any other type throws
            // ClassCastException before the callback runs.
            LoginResponse login = (LoginResponse) data;

            setHash(login.hash);
            setSessionToken(login.sessionToken);
            setUserToken(login.userToken);
        }

        // The caller gets the original error, status and data whether or not anything was saved.
        callback.onResult(error, statusCode, data);
    }

    /**
     * Returns the profile's coverageName when it looks like a web address, otherwise a resource
     * URL with the user identifier appended as the dni query parameter.
     */
    public String getCoverageUrl() {
        String url = userData.coverageName;
        Pattern pattern = Pattern.compile("^((https?:\\/\\/(www)?)|(www)).+(\\..{2,4})(\\/)?.+$");
        Matcher matcher = pattern.matcher(url != null ? url : "");

        return matcher.matches()
                ? url
                : context.getString(R.string.mi_vitaldent_url) + "?dni=" + getUserIdentifier();
    }

    public void setMobilePhoneTemporal(String value) {
        Coroutines.saveValue(context, KEY_MOBILE_PHONE_TMP, value);
    }

    public String getMobilePhone() {
        String mobilePhone = Coroutines.loadValue(context, KEY_MOBILE_PHONE);
        return mobilePhone != null
                ? mobilePhone
                : Coroutines.loadFallbackValue(context, KEY_MOBILE_PHONE);
    }

    public String getSessionToken() {
        String sessionToken = Coroutines.loadValue(context, KEY_SESSION_TOKEN);
        return sessionToken != null
                ? sessionToken
                : Coroutines.loadFallbackValue(context, KEY_SESSION_TOKEN);
    }

    public void setMobilePhone(String value) {
        Coroutines.saveValue(context, KEY_MOBILE_PHONE, value);
    }

    /**
     * Parses the stored identity-document type as an int; when neither store has it,
     * Integer.parseInt receives null and throws NumberFormatException.
     */
    public int getNidType() {
        String nidType = Coroutines.loadValue(context, KEY_NID_TYPE);
        if (nidType == null) {
            nidType = Coroutines.loadFallbackValue(context, KEY_NID_TYPE);
        }

        return Integer.parseInt(nidType);
    }

    /**
     * Resolves the user: user token from the primary store, then from the fallback store, then the
     * mobile phone; null only when all three are missing.
     */
    public String getUserIdentifier() {
        String userIdentifier = Coroutines.loadValue(context, KEY_USER_TOKEN);
        if (userIdentifier == null) {
            userIdentifier = Coroutines.loadFallbackValue(context, KEY_USER_TOKEN);
        }

        if (userIdentifier == null) {
            userIdentifier = getMobilePhone();
        }

        return userIdentifier;
    }

    /**
     * Stored as text; absent from both stores it reads as 0, and text that is not a whole number
     * makes Long.parseLong throw.
     */
    public long getOpenChatCounter() {
        String counterString = Coroutines.loadValue(context, KEY_OPEN_CHAT_COUNTER);
        if (counterString == null) {
            counterString = Coroutines.loadFallbackValue(context, KEY_OPEN_CHAT_COUNTER);
        }

        if (counterString == null) {
            return 0;
        }

        return Long.parseLong(counterString);
    }

    public String getInstallationGuid() {
        String returnValue = Coroutines.loadValue(context, KEY_INSTALLATION_GUID);
        if (returnValue == null) {
            returnValue = Coroutines.loadFallbackValue(context, KEY_INSTALLATION_GUID);
        }

        // First call on an install: derives a name-based UUID (UUID.nameUUIDFromBytes, the
        // MD5-based version 3) from the Android ID, OS release, device model, API key and a random
        // number. The random part makes two fresh derivations differ even on the same device,
        // which is why the result has to be saved.
        if (returnValue == null) {
            returnValue = UUID.nameUUIDFromBytes((Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + Build.VERSION.RELEASE
                    + Build.MODEL
                    + context.getString(R.string.api_key)
                    + Math.random()).getBytes()).toString();

            // Saved so later calls return this same identifier instead of deriving a new one.
            Coroutines.saveValue(context, KEY_INSTALLATION_GUID, returnValue);
        }

        return returnValue;
    }

    public String getEmail() {
        String email = Coroutines.loadValue(context, KEY_EMAIL);
        return email != null
                ? email
                : Coroutines.loadFallbackValue(context, KEY_EMAIL);
    }

    public void setDni(String value) {
        Coroutines.saveValue(context, KEY_DNI, value);
    }

    public void setSessionToken(String value) {
        Coroutines.saveValue(context, KEY_SESSION_TOKEN, value);
    }

    public String getDni() {
        String dni = Coroutines.loadValue(context, KEY_DNI);
        return dni != null
                ? dni
                : Coroutines.loadFallbackValue(context, KEY_DNI);
    }

    public void setHash(String value) {
        Coroutines.saveValue(context, KEY_HASH, value);
    }

    /**
     * Opens the preferences file named doctorgo_ plus the given name and removes the entry of that
     * same name; for example clearPreferences("userData") removes key userData from file
     * doctorgo_userData.
     */
    public void clearPreferences(String preferencesName) {
        SharedPreferences.Editor contactPrefsEditor = context.getSharedPreferences("doctorgo_" + preferencesName, Context.MODE_PRIVATE).edit();

        contactPrefsEditor.remove(preferencesName);
        // commit writes synchronously, so the entry is gone by the time this method returns.
        contactPrefsEditor.commit();
    }

    /**
     * Reports whether the time since the last recorded access exceeds the setup's expiry, and
     * calls BaseActivity2.instance.onSessionExpired when it does, so calling it has that side
     * effect. A missing access time, a missing or zero expiry, or an unparsable time all give
     * false.
     */
    public Boolean isSessionExpired(Context context) {
        Setup setup = this.setup != null
                ?this.setup
                : Coroutines.loadSetup(this.context);

        // Copies the setup's expiry into storage so a later check still has it when no setup is
        // loaded.
        if (setup != null) {
            Integer expiresIn = setup.sessionExpiresIn;
            if (expiresIn != null) {
                Coroutines.saveValue(context, KEY_SESSION_EXPIRES_IN, String.valueOf(expiresIn));
            }
        }

        Boolean expired = false;
        String sessionAccessedAtStr = Coroutines.loadValue(context, KEY_SESSION_ACCESSED_AT);
        if (sessionAccessedAtStr == null) {
            sessionAccessedAtStr = Coroutines.loadFallbackValue(context, KEY_SESSION_ACCESSED_AT);
        }

        if (sessionAccessedAtStr != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            try {
                // Both times are cut to whole minutes since the epoch, so the stored expiry is
                // compared as a number of minutes.
                Long sessionAccessedAt = format.parse(sessionAccessedAtStr).getTime() / (60 * 1000);
                Long now = new Date().getTime() / (60 * 1000);

                String sessionExpiresInStr = Coroutines.loadValue(context, KEY_SESSION_EXPIRES_IN);
                if (sessionExpiresInStr == null) {
                    sessionExpiresInStr = Coroutines.loadFallbackValue(context, KEY_SESSION_EXPIRES_IN);
                }

                Integer sessionExpiresIn = 0;
                if (sessionExpiresInStr != null) {
                    sessionExpiresIn = Integer.parseInt(sessionExpiresInStr);
                }

                // Example: last access at 10:00, now 10:31, expiry 30 gives 31 > 30, so the
                // session is expired; at 10:30 the difference equals 30 and it is not. An expiry
                // of 0 never expires.
                if ((now - sessionAccessedAt) > sessionExpiresIn && sessionExpiresIn > 0) {
                    expired = true;
                    BaseActivity2.instance.onSessionExpired(context);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return expired;
    }

    /**
     * Fetches the profile from the userdata endpoint and hands the result to callback. A fresh
     * profile is stored, cached as JSON and reported for tracking; on failure the cached profile
     * is used instead. Both paths report success as (null, 200, userData), so the caller cannot
     * tell fresh from cached; only when no cache exists does it get the original error and status
     * with null data.
     */
    public void loadUserData(HttpClient.HttpCallback callback) {
        Context mainContext = context;
        HttpClient.HttpCallback userDataCallback = new HttpClient.HttpCallback() {
            @Override
            public void onResult(Exception error, int statusCode, Object data) {
                // Only an error-free 200 carrying a UserDataResponse counts as fresh; anything
                // else, including a 200 with another type, takes the cache path.
                if (error == null && statusCode == 200 && data instanceof UserDataResponse) {
                    userData = ((UserDataResponse) data).userData;
                    UserDataWrapper2 wrapper = new UserDataWrapper2(null);
                    wrapper.userData = userData;
                    Coroutines.saveJson(context, KEY_USER_DATA, new Gson().toJson(wrapper));

                    // These writes go through the static instance rather than this, so they land
                    // on whichever AppConfig setInstance registered.
                    instance.setUserToken(userData.token);

                    String email = userData.email;
                    Coroutines.saveValue(instance.context, KEY_EMAIL, email);

                    instance.setMobilePhone(userData.mobilePhone);

                    // Reports the profile as user extra info. Status 2 maps to Premium and any
                    // other status, or null, to Free; gender 0 maps to Male, 1 to Female, and null
                    // or any other value to Other; the video-call feature flag is sent as the text
                    // true or false.
                    AnalyticsTracker.instance.track(
                            TrackingCategory.EMMATRACK,
                            TrackingEvent.UserExtra,
                            new UserExtraInfo(
                                 userData.mobilePhone,
                                 userData.firstName,
                                 userData.lastName,
                                 userData.status == null ? SubscriptionType.Free.name() : userData.status == 2 ? SubscriptionType.Premium.name() : SubscriptionType.Free.name(),
                                 userData.gender == null ? GenderType.Other.name() : userData.gender == 0 ? GenderType.Male.name() : userData.gender == 1 ? GenderType.Female.name() : GenderType.Other.name(),
                                 userData.birthDate,
                                 userData.description,
                                 userData.features.video_call ? "true" : "false",
                                 userData.email
                            )
                    );
                } else {
                    // Failure path: reads the JSON cached by an earlier success; with no cache the
                    // wrapper is null and so is userData.
                    UserDataWrapper2 wrapper = new Gson().fromJson(Coroutines.loadJson(context, KEY_USER_DATA), UserDataWrapper2.class);
                    userData = wrapper != null
                            ? wrapper.userData
                            : null;
                    if (userData == null) {
                        callback.onResult(error, statusCode, null);
                        return;
                    }
                }

                callback.onResult(null, 200, userData);
            }
        };

        // When the profile already in memory has status 0 or 1, an ac parameter with a random
        // value is added to the query; with no profile in memory it is left out.
        boolean activationCode = false;
        if (instance.userData != null) {
            UserData userData = instance.userData;
            activationCode = userData.status == 0 || userData.status == 1;
        }

        // The API key and session token travel in the parameters map, not in the query string.
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("apiKey", mainContext.getString(R.string.api_key));
        parameters.put("sessionToken", instance.getSessionToken());

        // The query carries installation, OS, app version and device model, plus referrer only
        // when one is stored and ac only when activationCode is set. Example: with no referrer and
        // status 2 the URL ends at the deviceModel value.
        HttpClient.getInstance(mainContext).request(
                Strings.concat("https://customer.healthapi.example/2/", "userdata?")
                        .append("installationGuid=").append(instance.getInstallationGuid())
                        .append("&osName=android")
                        .append("&osVersion=").append(Build.VERSION.RELEASE)
                        .append("&appVersion=").append(Coroutines.getAppVersion(mainContext))
                        .append("&deviceModel=").append(Build.MODEL)
                        .append(instance.getReferrer() != null ? Strings.builder("&referrer=").append(instance.getReferrer()) : "")
                        .append(activationCode == true ? Strings.builder("&ac=").append(Math.random()) : "")
                        .toString(),
                parameters,
                new UserDataCallback(userDataCallback)
        );
    }

    /**
     * Asks the server to send a verification code to the phone. dni and email are appended only
     * when not null. On an error-free 200 the phone is stored as the mobile phone, which
     * getUserIdentifier falls back to; the callback always receives null data, whatever the reply
     * held.
     */
    public void sendVerificationCode(String countryPrefix, String mobilePhone, String dni, String email, HttpClient.HttpCallback callback) {
        Context mainContext = context;
        HttpClient.HttpCallback loginCallback = new HttpClient.HttpCallback() {
            @Override
            public void onResult(Exception error, int statusCode, Object data) {
                if (error == null && statusCode == 200) {
                    Coroutines.saveValue(context, KEY_MOBILE_PHONE, mobilePhone);
                }

                callback.onResult(error, statusCode, null);
            }
        };

        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("apiKey", mainContext.getString(R.string.api_key));
        HttpClient httpClient = HttpClient.getInstance(mainContext);
        // The referrer parameter is added only when getReferrer finds a value in either store.
        httpClient.request(
                Strings.concat("https://customer.healthapi.example/2/", "sendverificationcode?")
                        .append("installationGuid=")
                        .append(instance.getInstallationGuid())
                        .append("&mobilePhone=").append(mobilePhone)
                        .append("&prefix=").append(countryPrefix)
                        .append(dni != null ? Strings.concat("&dni=", dni) : "")
                        .append(email != null ? Strings.concat("&email=", email) : "")
                        .append("&osName=android&osVersion=")
                        .append(Build.VERSION.RELEASE)
                        .append("&appVersion=")
                        .append(Coroutines.getAppVersion(mainContext))
                        .append("&deviceModel=")
                        .append(Build.MODEL)
                        .append(instance.getReferrer() != null ? Strings.builder("&referrer=").append(instance.getReferrer()) : "")
                        .toString(),
                parameters,
                new VerificationCallback(loginCallback)
        );
    }

    /**
     * Reads the JSON stored under userAccess; null when nothing is stored there.
     */
    public UserAccess getUserAccess() {
        UserAccessWrapper wrapper = new Gson().fromJson(Coroutines.loadJson(context, "userAccess"), UserAccessWrapper.class);
        return wrapper != null
                ? wrapper.userAccess
                : null;
    }

    /**
     * Negation of isSessionExpired, so it also triggers onSessionExpired when the session has run
     * out.
     */
    public Boolean isSessionValid(Context context) {
        return !isSessionExpired(context);
    }

    /** Back from the background: the session-expiry rule runs against the last access. */
    public void onForeground(android.app.Activity activity) {
        isSessionExpired(activity);
    }

    /** The signed-in session (its token), or null without one. */
    public String currentSession() {
        return getSessionToken();
    }

    /** Runs a session request on the main thread after the current work. */
    public void enqueue(Runnable request) {
        new Handler(Looper.getMainLooper()).post(request);
    }

    /** Records now as the session's last access, which isSessionExpired measures from. */
    public void markSessionAccessed() {
        // Uses the same yyyyMMdd_HHmmss pattern and default locale that isSessionExpired parses
        // with; changing one without the other sends every check into its ParseException branch.
        Coroutines.saveValue(context, KEY_SESSION_ACCESSED_AT,
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
    }

    /** Removes a stored JSON value (userData, setup). */
    public void remove(String key) {
        // Removes the key from the preferences file named doctorgo_ plus that key, as
        // clearPreferences does.
        clearPreferences(key);
    }

    /**
     * Reads the same hash key that setHash writes and isLoggedIn checks.
     */
    public String getUserHash() {
        String hash = Coroutines.loadValue(context, KEY_HASH);
        return hash != null ? hash : Coroutines.loadFallbackValue(context, KEY_HASH);
    }

    /**
     * Alias of setHash, writing the same key.
     */
    public void setUserHash(String value) {
        setHash(value);
    }

    /** The chat client's SSO access token, stored once the session token has been checked. */
    public String getAccessToken() {
        String token = Coroutines.loadValue(context, KEY_ACCESS_TOKEN);
        return token != null ? token : Coroutines.loadFallbackValue(context, KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String value) {
        Coroutines.saveValue(context, KEY_ACCESS_TOKEN, value);
    }

    /** Deep links (app links and EMMA's) are handled by this build. */
    public boolean isDeepLinkSupported() {
        return true;
    }

    /**
     * Fixed at true; no stored setting is consulted.
     */
    public boolean isEmmaEnabled() {
        return true;
    }

    /** The premium offer page of the setup (paywall_url), or null without a setup. */
    public String promoUrl() {
        Setup current = setup != null ? setup : Coroutines.loadSetup(context);
        return current != null ? current.paywall_url : null;
    }
}
