// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
// It talks to no server. It records in memory what the app tracks (events, logins, registrations, extra user
// info, impressions, opened ads, pushes) for a run or test to read, and shows no campaign of its own: a native ad
// reaches the app's listener only when a run or test hands one in (putNativeAd), and an install attribution only
// through setInstallAttribution. Callbacks come on the main looper, as the SDK's do.
package io.emma.android;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.emma.android.enums.CommunicationTypes;
import io.emma.android.interfaces.EMMAInAppMessageInterface;
import io.emma.android.interfaces.EMMAInstallAttributionInterface;
import io.emma.android.interfaces.EMMANativeAdInterface;
import io.emma.android.interfaces.EMMANotificationInterface;
import io.emma.android.interfaces.EMMAUserInfoInterface;
import io.emma.android.model.EMMABannerParams;
import io.emma.android.model.EMMACampaign;
import io.emma.android.model.EMMAEventRequest;
import io.emma.android.model.EMMAInAppRequest;
import io.emma.android.model.EMMAInstallAttribution;
import io.emma.android.model.EMMANativeAd;
import io.emma.android.model.EMMANativeAdRequest;
import io.emma.android.model.EMMAPushCampaign;
import io.emma.android.model.EMMAPushOptions;
import io.emma.android.utils.EMMALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EMMA {

    /** Data keys of an EMMA push (FCM data): "eMMa" marks it; "title", "message" and "url" are shown and opened. */
    public static final String PUSH_KEY = "eMMa";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_MESSAGE = "message";
    public static final String PUSH_URL = "url";

    private static EMMA instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String udid = UUID.randomUUID().toString();
    private Application application;
    private Configuration configuration;
    private EMMAPushOptions pushOptions;
    private Activity currentActivity;
    private final Application.ActivityLifecycleCallbacks activityTracker = new ActivityTracker();

    private final List<EMMAEventRequest> trackedEvents = new CopyOnWriteArrayList<>();
    private final List<User> logins = new CopyOnWriteArrayList<>();
    private final List<User> registrations = new CopyOnWriteArrayList<>();
    private final Map<String, String> extraUserInfo = new LinkedHashMap<>();
    private final List<EMMAInAppRequest> inAppRequests = new CopyOnWriteArrayList<>();
    private final List<EMMAInAppMessageInterface> inAppMessageListeners = new CopyOnWriteArrayList<>();
    private EMMABannerParams bannerParams;
    private final List<EMMACampaign> impressions = new CopyOnWriteArrayList<>();
    private final List<EMMANativeAd> openedNativeAds = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> receivedPushes = new CopyOnWriteArrayList<>();
    private final List<EMMAPushCampaign> openedPushes = new CopyOnWriteArrayList<>();
    private final Map<String, EMMANativeAd> nativeAds = new HashMap<>();
    private final Map<String, List<EMMANativeAdInterface>> pendingNativeAds = new HashMap<>();
    private EMMAInstallAttribution installAttribution;
    private final List<EMMAInstallAttributionInterface> pendingAttribution = new ArrayList<>();

    private EMMA() {
    }

    public static synchronized EMMA getInstance() {
        if (instance == null) {
            instance = new EMMA();
        }
        return instance;
    }

    /** Forgets all recorded state and the session (for tests). */
    public static synchronized void resetInstance() {
        if (instance != null && instance.application != null) {
            instance.application.unregisterActivityLifecycleCallbacks(instance.activityTracker);
        }
        instance = null;
    }

    // ---- session and push system ----

    public void startSession(Configuration configuration) {
        if (application != null) {
            return;
        }
        this.configuration = configuration;
        application = (Application) configuration.context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    public void startPushSystem(EMMAPushOptions pushOptions) {
        this.pushOptions = pushOptions;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public EMMAPushOptions getPushOptions() {
        return pushOptions;
    }

    // ---- user and events ----

    public void loginUser(String userId, String email) {
        logins.add(new User(userId, email));
    }

    public void registerUser(String userId, String email) {
        registrations.add(new User(userId, email));
    }

    public synchronized void trackExtraUserInfo(Map<String, String> info) {
        extraUserInfo.putAll(info);
    }

    public void trackEvent(EMMAEventRequest request) {
        trackedEvents.add(request);
    }

    /** Sends the recorded user info to the current activity, if it is an EMMAUserInfoInterface. */
    public void getUserInfo() {
        final Activity activity = currentActivity;
        if (!(activity instanceof EMMAUserInfoInterface)) {
            EMMALog.w("getUserInfo: no session or the current activity takes no user info");
            return;
        }
        final JSONObject info = userInfo();
        main.post(() -> ((EMMAUserInfoInterface) activity).OnGetUserInfo(info));
    }

    private synchronized JSONObject userInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("udid", udid);
            User last = !logins.isEmpty() ? logins.get(logins.size() - 1)
                    : !registrations.isEmpty() ? registrations.get(registrations.size() - 1) : null;
            if (last != null) {
                info.put("customer_id", last.id);
                info.put("email", last.email);
            }
            for (Map.Entry<String, String> entry : extraUserInfo.entrySet()) {
                info.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            EMMALog.e(e);
        }
        return info;
    }

    public void getInstallAttributionInfo(EMMAInstallAttributionInterface listener) {
        final EMMAInstallAttribution attribution;
        synchronized (this) {
            attribution = installAttribution;
            if (attribution == null) {
                pendingAttribution.add(listener);
                return;
            }
        }
        main.post(() -> listener.onAttributionReceived(attribution));
    }

    /** Hands in the install attribution (run/test); waiting listeners get it. */
    public void setInstallAttribution(EMMAInstallAttribution attribution) {
        final List<EMMAInstallAttributionInterface> waiting;
        synchronized (this) {
            installAttribution = attribution;
            waiting = new ArrayList<>(pendingAttribution);
            pendingAttribution.clear();
        }
        for (EMMAInstallAttributionInterface listener : waiting) {
            main.post(() -> listener.onAttributionReceived(attribution));
        }
    }

    // ---- in-app communications ----

    /** Recorded; the stand-in has no banner, start view, ad ball or strip to show. */
    public void getInAppMessage(EMMAInAppRequest request) {
        inAppRequests.add(request);
    }

    public void addInAppMessageListener(EMMAInAppMessageInterface listener) {
        inAppMessageListeners.add(listener);
    }

    public void setBannerParams(EMMABannerParams params) {
        bannerParams = params;
    }

    /** The listener gets the template's native ad once a run or test has handed one in (putNativeAd). */
    public void getInAppMessage(EMMANativeAdRequest request, EMMANativeAdInterface listener) {
        final EMMANativeAd ad;
        synchronized (this) {
            ad = nativeAds.get(request.getTemplateId());
            if (ad == null) {
                List<EMMANativeAdInterface> waiting = pendingNativeAds.get(request.getTemplateId());
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pendingNativeAds.put(request.getTemplateId(), waiting);
                }
                waiting.add(listener);
                return;
            }
        }
        main.post(() -> listener.onReceived(ad));
    }

    /** Hands in the native ad of a template (run/test): waiting and later requests for it get it. */
    public void putNativeAd(String templateId, EMMANativeAd ad) {
        final List<EMMANativeAdInterface> waiting;
        synchronized (this) {
            nativeAds.put(templateId, ad);
            waiting = pendingNativeAds.remove(templateId);
        }
        if (waiting != null) {
            for (EMMANativeAdInterface listener : waiting) {
                main.post(() -> listener.onReceived(ad));
            }
        }
    }

    /** Counts the click and opens the ad's URL. */
    public void openNativeAd(EMMANativeAd ad) {
        openedNativeAds.add(ad);
        openUrl(ad.getCampaignUrl());
    }

    /**
     * The type is ignored and only the campaign is recorded, while the SDK reports the impression
     * with its communication type.
     */
    public void sendInAppImpression(CommunicationTypes type, EMMACampaign campaign) {
        impressions.add(campaign);
    }

    // ---- pushes ----

    /** Reports the push that opened this intent to the current activity; with checkRichPush opens its URL. */
    public void onNewNotification(Intent intent, boolean checkRichPush) {
        EMMAPushCampaign push = pushOf(intent);
        if (push == null) {
            return;
        }
        openedPushes.add(push);
        final Activity activity = currentActivity;
        if (activity instanceof EMMANotificationInterface) {
            main.post(() -> ((EMMANotificationInterface) activity).onPushOpen(push));
        }
        if (checkRichPush) {
            openRichPushUrl(intent);
        }
    }

    /** Opens the URL of the push that started the current activity, once. */
    public void checkForRichPushUrl() {
        Activity activity = currentActivity;
        if (activity != null) {
            openRichPushUrl(activity.getIntent());
        }
    }

    private void openRichPushUrl(Intent intent) {
        EMMAPushCampaign push = pushOf(intent);
        if (push != null && push.getCampaignUrl() != null) {
            intent.removeExtra(PUSH_URL);
            openUrl(push.getCampaignUrl());
        }
    }

    private static EMMAPushCampaign pushOf(Intent intent) {
        if (intent == null || !intent.hasExtra(PUSH_KEY)) {
            return null;
        }
        return new EMMAPushCampaign(intent.getStringExtra(PUSH_MESSAGE), intent.getStringExtra(PUSH_URL));
    }

    private void openUrl(String url) {
        if (application == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            application.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            EMMALog.e(e);
        }
    }

    // ---- what a run or test reads (live lists) ----

    public List<EMMAEventRequest> getTrackedEvents() {
        return trackedEvents;
    }

    public List<User> getLogins() {
        return logins;
    }

    public List<User> getRegistrations() {
        return registrations;
    }

    public synchronized Map<String, String> getExtraUserInfo() {
        return new LinkedHashMap<>(extraUserInfo);
    }

    public String getUdid() {
        return udid;
    }

    public List<EMMAInAppRequest> getInAppRequests() {
        return inAppRequests;
    }

    public List<EMMAInAppMessageInterface> getInAppMessageListeners() {
        return inAppMessageListeners;
    }

    public EMMABannerParams getBannerParams() {
        return bannerParams;
    }

    public List<EMMACampaign> getImpressions() {
        return impressions;
    }

    public List<EMMANativeAd> getOpenedNativeAds() {
        return openedNativeAds;
    }

    /** FCM data of the EMMA pushes received (EMMAPushNotificationsManager.handleNotification). */
    public List<Map<String, String>> getReceivedPushes() {
        return receivedPushes;
    }

    public List<EMMAPushCampaign> getOpenedPushes() {
        return openedPushes;
    }

    /** A user id and e-mail given to loginUser or registerUser. */
    public static final class User {
        public final String id;
        public final String email;

        User(String id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    /** The session's settings. */
    public static final class Configuration {
        final Context context;
        private final String sessionKey;

        Configuration(Context context, String sessionKey) {
            this.context = context;
            this.sessionKey = sessionKey;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public static final class Builder {
            private final Context context;
            private String sessionKey;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder setSessionKey(String sessionKey) {
                this.sessionKey = sessionKey;
                return this;
            }

            public Configuration build() {
                return new Configuration(context, sessionKey);
            }
        }
    }

    /** Keeps the activity on screen, which the user-info and push callbacks go to. */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
