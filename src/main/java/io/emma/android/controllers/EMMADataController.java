/*
 * Sits in front of two local stores. The install date and the install-attribution-sent flag go to
 * noBackupDataStoreController; everything else goes to dataStoreController, including typed
 * key/values, the push token, session statistics, user IDs and serialized objects. Beyond passing
 * calls through, it keeps a map of attribution campaigns keyed by hash source in a serialized
 * file. It also builds software info and stores install attribution as Gson JSON. A few methods
 * reach back through the owning EMMAController for the current activity or the application
 * context.
 */
package io.emma.android.controllers;

import app.core.InstallAttribution;
import app.core.Coroutines;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import io.emma.android.data.EMMADataStoreController;
import io.emma.android.data.EMMANoBackupDataStoreController;
import io.emma.android.interfaces.EMMAUserInfoInterface;
import io.emma.android.model.AttributionCampaign;
import io.emma.android.model.EMMAInstallAttribution;
import io.emma.android.model.EMMAPushOptions;
import io.emma.android.model.internal.EMMANotification;
import io.emma.android.model.internal.EMMASoftwareInfo;
import io.emma.android.utils.EMMALog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class EMMADataController extends EMMABaseController {


    public EMMADataStoreController dataStoreController;
    public EMMANoBackupDataStoreController noBackupDataStoreController;

    /**
     * ATTRIBUTION_FILE holds a single campaign object, while ATTRIBUTION_CAMPAIGNS_FILE holds the
     * campaign map. The two files are read and removed independently.
     */
    public String ATTRIBUTION_FILE = "attributionCampaign";
    public String ATTRIBUTION_CAMPAIGNS_FILE = "attribution_campaigns_file";
    public String INSTALL_REFERRER_DATE = "install_referrer_date";

    public EMMADataController(EMMAController emmaController) {
        super(emmaController);

        dataStoreController = new EMMADataStoreController(emmaController.getApplicationContext());
        noBackupDataStoreController = new EMMANoBackupDataStoreController(emmaController.getApplicationContext());
    }

    /**
     * Builds the same two stores from a bare context. Unlike the other constructor, it passes no
     * EMMAController to the base class.
     */
    public EMMADataController(Context applicationContext) {

        dataStoreController = new EMMADataStoreController(applicationContext);
        noBackupDataStoreController = new EMMANoBackupDataStoreController(applicationContext);
    }

    public float getAverageSessionTime() {

        return dataStoreController.getFloatValueFromKey("kAverageSessionTime_1", 0.0f);
    }

    public void applyStringValueToKey(String key, String value) {

        dataStoreController.applyStringValueToKey(key, value);
    }

    public void applyIntValueToKey(String key, int value) {

        dataStoreController.applyIntValueToKey(key, value);
    }

    public void applyLongValueToKey(String key, Long value) {

        dataStoreController.applyLongValueToKey(key, value);
    }

    public void applyBooleanValueToKey(String key, boolean value) {

        dataStoreController.applyBooleanValueToKey(key, value);
    }

    public String getStringValueFromKey(String key) {

        return getStringValueFromKey(key, null);
    }

    public String getStringValueFromKey(String key, String def) {

        return dataStoreController.getStringValueFromKey(key, def);
    }

    public boolean getBooleanValueFromKey(String key) {

        return getBooleanValueFromKey(key, null);
    }

    public boolean getBooleanValueFromKey(String key, Boolean def) {
        return dataStoreController.getBooleanValueFromKey(key, def);
    }

    public int getIntValueFromKey(String key, Integer def) {

        return dataStoreController.getIntValueFromKey(key, def);
    }

    public Long getLongValueFromKey(String key, Long def) {

        return dataStoreController.getLongValueFromKey(key, def);
    }

    public String getUDID() {

        return dataStoreController.getStringValueFromKey("eMMa_GoogleAID", "");
    }

    public String getUdidType() {

        return dataStoreController.getStringValueFromKey("EMMAUdidType", "");
    }

    public int getNumSessions() {

        return dataStoreController.getIntValueFromKey("kNumSessions_1", 0);
    }

    /**
     * Returns 0 when no error time has been stored.
     */
    public Long getLastTimeError() {

        return dataStoreController.getLongValueFromKey("eMMa_LastTime_Key", 0l);
    }

    /**
     * Writes an empty string instead of removing the key. getPushToken reads this same key, so
     * afterwards it finds "" rather than an absent value.
     */
    public void clearRegistrationId() {

        dataStoreController.applyStringValueToKey("dm_registration", "");
    }

    /**
     * Synchronized, so concurrent push-token saves run one at a time. It shares its key with
     * clearRegistrationId and getPushToken.
     */
    public synchronized void savePushToken(String pushToken) {

        dataStoreController.applyStringValueToKey("dm_registration", pushToken);
    }

    public String getPushToken() {

        return dataStoreController.getStringValueFromKey("dm_registration");
    }

    public String installDate() {
        return noBackupDataStoreController.installDate();
    }

    public void applyInstallDate(String installDate) {
        noBackupDataStoreController.applyInstallDate(installDate);
    }

    public void reset() {

        dataStoreController.reset();
    }

    public Object loadObject(String filename) {

        return dataStoreController.loadObject(filename);
    }

    public void saveObject(String filename, Object obj) {

        dataStoreController.saveObject(filename, obj);
    }

    /**
     * Reads, changes and rewrites the whole map. A missing file starts an empty map, and a
     * campaign whose hash source is already stored replaces the old entry: with entries "x" and
     * "y", saving a new "x" still leaves two entries. The file must hold a HashMap, or the cast
     * throws.
     */
    public void saveAttributionCampaigns(AttributionCampaign campaign) {

        HashMap<String, AttributionCampaign> attributionCampaignMap = (HashMap<String, AttributionCampaign>)
                dataStoreController.loadObject(ATTRIBUTION_CAMPAIGNS_FILE);

        if (attributionCampaignMap == null)
            attributionCampaignMap = new HashMap<>();

        attributionCampaignMap.put(campaign.getHashSource(), campaign);

        saveObject(ATTRIBUTION_CAMPAIGNS_FILE, attributionCampaignMap);
    }

    /**
     * Overwrites the whole file with the given map; removeAttributionCampaign(String) uses it to
     * write back.
     */
    public void saveAttributionCampaigns(Map<String, AttributionCampaign> attributionCampaignMap) {
        saveObject(ATTRIBUTION_CAMPAIGNS_FILE, attributionCampaignMap);
    }

    /**
     * Never returns null. A missing file gives a new empty map, which is not saved until a caller
     * writes it.
     */
    public HashMap<String, AttributionCampaign> getAttributionCampaigns() {

        HashMap<String, AttributionCampaign> attrMap = (HashMap<String, AttributionCampaign>) loadObject(ATTRIBUTION_CAMPAIGNS_FILE);

        if (attrMap == null) {
            attrMap = new HashMap<>();
        }

        return attrMap;
    }

    /**
     * The source must match the hash source the campaign was stored under. An unknown source
     * leaves the map as it was, but the file is still rewritten.
     */
    public void removeAttributionCampaign(String source) {

        HashMap<String, AttributionCampaign> campaignsMap = getAttributionCampaigns();
        campaignsMap.remove(source);

        saveAttributionCampaigns(campaignsMap);

    }

    /**
     * Deletes only the single-campaign file; the campaign map in ATTRIBUTION_CAMPAIGNS_FILE stays.
     */
    public void removeAttributionCampaign() {

        dataStoreController.removeFile(ATTRIBUTION_FILE);
    }

    public AttributionCampaign getAttributionCampaign() {

        return (AttributionCampaign) dataStoreController.loadObject(ATTRIBUTION_FILE);
    }

    public String getInternalUserInfo() {

        return dataStoreController.getInternalUserInfo();
    }

    public SharedPreferences getSharedPreferences() {
        return dataStoreController.getSharedPreferences();
    }

    public void saveNotificationData(EMMANotification pushData) {

        dataStoreController.saveNotificationData(pushData);
    }

    public void savePushOptions(EMMAPushOptions pushOptions) {
        dataStoreController.savePushOptions(pushOptions);
    }

    public void saveInternalData(JSONObject jsonObject) {

        dataStoreController.saveInternalData(jsonObject);

    }

    public boolean existKey(String key) {
        return dataStoreController.existKey(key);
    }

    public EMMANotification getNotificationData() {

        return dataStoreController.getNotificationData();
    }

    public EMMAPushOptions getPushOptions() {
        return dataStoreController.getPushOptions();
    }

    public void saveSessionTimeData(float avgSessionTime, int numSessions) {

        dataStoreController.saveSessionTimeData(avgSessionTime, numSessions);

    }

    public int getInternalID() {

        return dataStoreController.getInternalID();

    }

    public void saveInternalID(int internalID) {

        dataStoreController.saveInternalID(internalID);

    }

    public boolean loadInternalID() {

        return dataStoreController.loadInternalID();

    }

    /**
     * Reports through a callback instead of a return value. The internal ID reaches the current
     * activity only if that activity implements EMMAUserInfoInterface; otherwise the method only
     * logs.
     */
    public void getUserID() {

        if (getEMMAController().getCurrentActivity() instanceof EMMAUserInfoInterface) {

            ((EMMAUserInfoInterface) getEMMAController().getCurrentActivity()).OnGetUserID(dataStoreController.getInternalID());

        } else {

            EMMALog.d("getUserId: Activity doesn't type EMMAUserInfoInterface");
        }
    }

    /**
     * Element 0 is the mail and element 1 the user ID; either one is "Undefined" when not stored.
     */
    public String[] getUserMailAndID() {

        return new String[]{
                dataStoreController.getStringValueFromKey("eMMa_User_Mail", "Undefined"),
                dataStoreController.getStringValueFromKey("eMMa_UserID", "Undefined")};
    }

    public ArrayList<String> getUserPushId() {

        return dataStoreController.getUserPushId();
    }

    /**
     * The app version comes from the package manager, or is "Undefined" if the package lookup
     * fails. The SDK build is the EMMAConfig constant as text, so 135 becomes "135". The language
     * is the default locale's toString, such as "en_US".
     */
    public EMMASoftwareInfo getSoftwareInfo() {

        final EMMASoftwareInfo software = new EMMASoftwareInfo();

        String appVersion = null;

        try {

            appVersion = getEMMAController().getApplicationContext().getPackageManager().getPackageInfo(getEMMAController().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            EMMALog.e(e);
            appVersion = "Undefined";
        }

        software.setAppVersion(appVersion);

        final String sdkBuild = String.valueOf(EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getSDKBuild());
        software.setSdkBuild(sdkBuild);

        final String language = Locale.getDefault().toString();
        software.setLanguage(language);

        return software;
    }

    /**
     * Goes through the owning controller's data controller, which is this object when
     * EMMAController builds it. A stored ID that is literally "Undefined" can't be told apart from
     * no ID, and both return null.
     */
    public String getCustomerId() {

        final String[] emailAndID = getEMMAController().getDataController().getUserMailAndID();

        if (!emailAndID[1].equals("Undefined")) {

            return emailAndID[1];
        }

        return null;
    }

    public String getLastPushId() {

        return dataStoreController.getStringValueFromKey("kEMMALastPushId");
    }

    public void saveLastPushId(String lastPushId) {

        dataStoreController.applyStringValueToKey("kEMMALastPushId", lastPushId);
    }

    /**
     * Stored as Gson JSON text, so getInstallAttrCampaign can rebuild it as a different class,
     * EMMAInstallAttribution, by matching field names.
     */
    public void saveInstallAttrCampaign(InstallAttribution installAttributionCampaign) {

        final Gson gson = new Gson();
        String jsonECampaign = gson.toJson(installAttributionCampaign);

        dataStoreController.saveInstallAttrCampaign(jsonECampaign);
    }

    /**
     * Returns null when nothing was stored. Otherwise it parses the JSON into
     * EMMAInstallAttribution and casts the result to that class before returning.
     */
    public EMMAInstallAttribution getInstallAttrCampaign() {

        final Gson gson = new Gson();
        final String jsonAttrCampaign = dataStoreController.getInstallAttrCampaign();

        if (jsonAttrCampaign == null) return null;

        final Object campaign = gson.fromJson(jsonAttrCampaign, (Type) EMMAInstallAttribution.class);

        return (EMMAInstallAttribution) Coroutines.classOf(EMMAInstallAttribution.class).cast(campaign);
    }

    /**
     * Like the install date, the sent flag lives in the no-backup store, apart from the rest of
     * the data.
     */
    public void applyInstallAttributionAsSent() {
        noBackupDataStoreController.applyInstallAttributionAsSent();
    }

    public boolean isInstallAttributionSent() {
        return noBackupDataStoreController.isInstallAttributionSent();
    }
}
