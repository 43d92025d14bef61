/*
 * Startup screen that loads the server setup and decides where the user goes next. onCreate
 * handles duplicate launches, deep links and the version label, and asks EMMA for user info;
 * OnGetUserInfo stores a user id for analytics. When onReady allows it, loadSetup sends an
 * installation request, and on success routeAfterSetup fetches the setup. Its callback then checks
 * the minimum app version, followed by the session and access tokens, to either verify the
 * session, authenticate the chat client or open sign-up. Setup failures end in an error dialog
 * whose button reruns loadSetup.
 */
package com.allavik.doctorgo.activities;

import app.core.AnalyticsEvent;
import app.core.AnalyticsTracker;
import app.core.AppConfig;
import app.core.Coroutines;
import app.core.DeepLinkNavigator;
import app.core.EligibilityResult;
import app.core.HttpClient;
import app.core.JsonResponseCallback;
import app.core.LocaleInfo;
import app.core.LocaleSetupListener;
import app.core.NavigationLauncher;
import app.core.SessionCheckCallback;
import app.core.SetupResponseAdapter;
import app.core.SetupResponseHandler;
import app.core.SetupService;
import app.core.SignUpLauncher;
import app.core.SplashAuthCallback;
import app.core.SplashSessionListener;
import app.core.Strings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.allavik.doctorgo.data.UserData;
import com.allavik.doctorgo.helpers.DeepLinkHelper;
import com.allavik.doctorgo.net.model.InstallationRequiredInfo;
import com.seldano.chat.SeldaNoClient;
import com.yoigo.doctorgo.R;

import io.emma.android.EMMA;
import io.emma.android.interfaces.EMMAUserInfoInterface;

import java.util.Locale;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends NavigationLauncher implements EMMAUserInfoInterface, DeepLinkNavigator {
    /**
     * Created in onCreate from the shared config. loadSetup relies on it, so loadSetup must not
     * run before onCreate.
     */
    public SetupService setupService;

    public static void showError(SplashActivity activity) {
        activity.showAlertErrorMessage();
    }

    /**
     * Authenticates the chat client with the stored access token, and a SplashAuthCallback
     * receives the outcome.
     */
    public static void authenticateChat(SplashActivity activity) {
        SeldaNoClient.Companion.getInstance()
                .authenticate(AppConfig.shared.getAccessToken(), new SplashAuthCallback(activity));
    }

    public static void continueAfterSetup(SplashActivity activity) {
        activity.routeAfterSetup();
    }

    @Override
    public void OnGetUserInfo(JSONObject userInfoJson) {
        String userId = null;
        try {
            // getString throws when "udid" is missing, and the installation GUID is then used
            // instead.
            userId = userInfoJson.getString("udid");
        } catch (JSONException exception) {
            exception.getMessage();
            userId = AppConfig.shared.getInstallationGuid();
        } finally {
            // Runs on both paths, so the tracker gets either the reported id or the GUID.
            AnalyticsTracker.tracker.setUserId(userId);
        }
    }

    @Override
    public void OnGetUserID(int userID) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A launcher start (MAIN action with the LAUNCHER category) into a task that already has
        // activities asks this extra splash to finish instead of stacking it.
        if(!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        setupService = new SetupService(AppConfig.shared);

        final DeepLinkHelper deepLinkHelper = new DeepLinkHelper(this);
        final Uri data = getIntent().getData();
        // Only links with a host are considered. The helper dispatches the link only when deep
        // linking is enabled in the config and the resolved host is recognised as an app link.
        if (data != null && data.getHost() != null) {
            final String host = Coroutines.resolveHost(data, this, data.getHost());
            if (AppConfig.shared.isDeepLinkSupported()) {
                final Context applicationContext = getApplicationContext();
                getString(R.string.emma_deep_link_scheme);
                if (deepLinkHelper.isAppLink(applicationContext, data,
                        host)) {
                    deepLinkHelper.dispatch(data);
                }
            }
        }

        final TextView version = findViewById(R.id.version);
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Gives a label such as "2.3.1 (45)", with the version code in brackets. If the package
        // lookup failed, the name is null and the label reads "null (45)". Locale.US keeps the
        // digits in Western form.
        version.setText(String.format(Locale.US, "%s (%d)", versionName, Coroutines.versionCode(this)));

        EMMA.getInstance().getUserInfo();

        EMMA.getInstance().checkForRichPushUrl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Hands notification intents that reach the running activity to EMMA.
        EMMA.getInstance().onNewNotification(intent, true);
    }

    @Override
    public void onReady() {
        super.onReady();

        // Setup starts only when the base class allows initialisation; otherwise nothing is
        // requested here.
        if(isAllowedToInit()) {
            loadSetup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle params = Strings.bundle(
                FirebaseAnalytics.Param.SCREEN_NAME, "SPLASH",
                FirebaseAnalytics.Param.SCREEN_CLASS, "ONBOARDING"
        );
        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, params);
    }

    @Override
    public void showAlertErrorMessage() {
        // The retry button runs loadSetup again. The lambda returns null because the dialog helper
        // expects a function with a return value.
        Coroutines.showDialog(this,
                null,
                getString(R.string.alert_error_api_message),
                R.string.alert_error_api_retry_button,
                () -> {
                    loadSetup();
                    return null;
                }
        );
    }

    /**
     * Shows the loading indicator and sends the installation details (GUID, "android", OS release,
     * version code as text, country and language) to the setup service. It then acts on the
     * eligibility result.
     */
    public final void loadSetup() {
        findViewById(R.id.splashLoadingGroup).setVisibility(View.VISIBLE);

        String localToken = AppConfig.shared.getInstallationGuid();
        String osVersion = Build.VERSION.RELEASE;
        String appVersion = String.valueOf(Coroutines.versionCode(this));
        String countryCode = LocaleInfo.getCountryCode(
                SeldaNoClient.Companion.getInstance().getApplication().getApplicationContext());
        String languageCode = LocaleInfo.getLanguageCode();

        final InstallationRequiredInfo installationRequiredInfo = new InstallationRequiredInfo(localToken,
                "android", osVersion, appVersion, countryCode,
                languageCode);
        // The result is checked against both types in turn. A result that is neither a success nor
        // a failure does nothing, so the loading indicator stays visible.
        setupService.executeAsync(Coroutines.scope(),
                new SetupService.InstallRequest(installationRequiredInfo), eligibilityResult -> {
                    // en caso de éxito
                    Function1 onSuccess = (Function1<Unit, Unit>) unit -> {
                        // With no stored "previousSetupAppVersion" but an existing access token,
                        // the chat client's data is reset with a LocaleSetupListener instead of
                        // routing here. Otherwise routing starts straight away.
                        if(Coroutines.loadValue(this, "previousSetupAppVersion") == null &&
                                AppConfig.shared.getAccessToken() != null) {
                            SeldaNoClient.Companion.getInstance().resetData(
                                    new LocaleSetupListener(this));
                        }
                        else routeAfterSetup();
                        return null;
                    };
                    if (eligibilityResult instanceof EligibilityResult.EligibilitySuccess) {
                        onSuccess.invoke(((EligibilityResult.EligibilitySuccess) eligibilityResult).getValue());
                    }
                    // en caso de fallos exponemos un alertError
                    Function1 onFailure = (Function1<Exception, Unit>) e -> {
                        Strings.builder("FAILURE ").append(e.getClass()).toString();
                        // The dialog's retry restarts the whole loadSetup flow, installation
                        // request included.
                        showAlertErrorMessage();
                        return null;
                    };
                    if (eligibilityResult instanceof EligibilityResult.EligibilityFailure) {
                        onFailure.invoke(((EligibilityResult.EligibilityFailure) eligibilityResult).getException());
                    }
                    return null;
                });
    }

    /**
     * Defines the setup callback first, then requests the setup. SetupResponseAdapter hands the
     * reply to SetupResponseHandler, which stores a good setup or falls back to the saved one
     * before calling the callback.
     */
    public final void routeAfterSetup() {
        final AppConfig appConfig = AppConfig.shared;
        final AppConfig.SetupCallback setupCallback = (exception, setup) -> {
            if(exception != null) {
                showAlertErrorMessage();
            } else {
                // SetupResponseHandler passes a null exception only together with a non-null
                // setup, so setup is safe to read here. For example, minAppVersion 40 with version
                // code 45 continues, while 50 shows the update dialog.
                if(setup.minAppVersion <= (long)Coroutines.versionCode(this)) {
                    // Without a session token, SignUpLauncher is posted to run after 1000 ms.
                    if(AppConfig.shared.getSessionToken() != null) {
                        // With a session token but no access token, the session token is first
                        // verified with the server, and SessionCheckCallback handles the reply.
                        if (AppConfig.shared.getAccessToken() == null) {
                            final AppConfig config = AppConfig.shared;
                            final SplashSessionListener sessionListener = new SplashSessionListener(this);
                            final Context sessionContext = config.context;
                            final SessionCheckCallback sessionCheckCallback = new SessionCheckCallback(config, sessionListener);
                            final UserData userData = AppConfig.shared.userData;
                            // The check is forced when the user status is 0 or 1. The URL then
                            // gets a random "ac" parameter, so it differs from earlier requests.
                            final boolean force = userData != null
                                    && (userData.status.longValue() == 0L || userData.status.longValue() == 1L);
                            final TreeMap<String, String> sessionParams = new TreeMap<>();
                            sessionParams.put("apiKey", sessionContext.getString(R.string.api_key));
                            sessionParams.put("sessionToken", AppConfig.shared.getSessionToken());
                            HttpClient.getInstance(sessionContext)
                                    .request(Strings.concat("https://customer.seldano.com/2/", "checksessiontoken")
                                            .append(force ? Strings.builder("?ac=").append(Math.random()).toString() : "")
                                            .toString(), sessionParams, new JsonResponseCallback(sessionCheckCallback));
                        }
                        else {
                            // An access token already exists, so the chat client is authenticated
                            // directly.
                            SeldaNoClient.Companion.getInstance()
                                    .authenticate(AppConfig.shared.getAccessToken(), new SplashAuthCallback(this));
                        }
                    }
                    else {
                        new Handler().postDelayed(new SignUpLauncher(this), 1000);
                    }
                }
                else {
                    // The installed version is below the server minimum. The dialog offers the
                    // store page and leaves the screen when it is dismissed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.update_required_dialog_title);
                    builder.setMessage(R.string.update_required_dialog_text);
                    builder.setPositiveButton(R.string.update_required_dialog_button, (DialogInterface dialog, int which) -> {
                        final String appPackageName = getPackageName();

                        try {
                            // The market URI opens the store app. If no activity handles it, the
                            // web store page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        dialog.dismiss();
                    });
                    // Every dismissal, including the one after the button, is treated as a back
                    // press.
                    builder.setOnDismissListener((DialogInterface dialogInterface) -> onBackPressed());
                    builder.create().show();
                }
            }
        };
        final Context context = appConfig.context;
        final SetupResponseHandler responseHandler = new SetupResponseHandler(appConfig, setupCallback);
        final TreeMap<String, String> params = new TreeMap<>();
        // The API key is sent as a request parameter, not in the query string.
        params.put("apiKey", context.getString(R.string.api_key));
        final HttpClient httpClient = HttpClient.getInstance(context);
        // The query carries the OS, app version code, installation GUID, device model, Android ID,
        // package name, language and country. The final random "ac" value makes each setup URL
        // distinct.
        final StringBuilder url = Strings.concat("https://customer.seldano.com/2/",
                "setup?osName=android&osVersion=").append(Build.VERSION.RELEASE).append("&appVersion=")
                .append(Coroutines.versionCode(context)).append("&installationGuid=")
                .append(AppConfig.shared.getInstallationGuid()).append("&deviceModel=").append(Build.MODEL)
                .append("&deviceId=").append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .append("&bundleId=").append(context.getPackageName()).append("&languageCode=")
                .append(LocaleInfo.getLanguageCode()).append("&countryCode=")
                .append(LocaleInfo.getCountryCode(
                        SeldaNoClient.Companion.getInstance().getApplication().getApplicationContext()))
                .append("&ac=").append(Math.random());
        httpClient.request(url.toString(), params, new SetupResponseAdapter(responseHandler));
    }

    @Override
    public void navigateToProperScreen(@NotNull DeepLinkHelper.DeepLinkOption option, String hostname, String path) {
        // Deep link routing is delegated to the base class's companion helper, with the option,
        // host and path passed through unchanged.
        NavigationLauncher.Companion.launchInitialScreenFromDeepLink(this, option, hostname, path);
    }
}
