package io.emma.android.controllers;

import core.ReferrerParams;

import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

import io.emma.android.interfaces.EMMAInstallAttributionInterface;
import io.emma.android.model.EMMAInstallAttribution;
import io.emma.android.model.internal.EMMADevice;
import io.emma.android.model.internal.EMMAInternalAttrInfoRequest;
import io.emma.android.model.internal.EMMAInternalResetUser;
import io.emma.android.model.internal.EMMAReferrerAttrRequest;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EMMAUserController extends EMMABaseController {
    public EMMAInstallAttributionInterface mAttributionInfoInterface;

    /**
     * This constructor sets the parent controller.
     *
     * @param aController The parent controller.
     */
    public EMMAUserController(EMMAController aController) {
        super(aController);
    }

    /**
     * This method retrieves the user install attribution using the model EMMAInstallAttribution and returns it using the
     * interface EMMAInstallAttributionInterface. If the campaign is already stored then the method does
     * not send any request to the server. Otherwise it queues a request for the campaign information.
     *
     * @param aInterface The interface that notifies the apps about the installation attribution response.
     */
    public void getInstallAttributionInfo(EMMAInstallAttributionInterface aInterface) {
        // The callback is stored before the cache check so that a queued response can reach it
        // later. Each call replaces it, so only the latest interface receives the server answer.
        mAttributionInfoInterface = aInterface;
        EMMAInternalAttrInfoRequest infoRequest = new EMMAInternalAttrInfoRequest(getUserId(), getEMMAController().getDevice());
        EMMAInstallAttribution installAttribution = getEMMAController().getDataController().getInstallAttrCampaign();
        if (installAttribution != null) {
            // A cached campaign is delivered at once on the caller's thread and no request is
            // queued.
            aInterface.onAttributionReceived(installAttribution);
        } else {
            getEMMAController().getOperationQueue().addObjectToQueue(infoRequest);
        }
    }

    /**
     * This method returns the user id.
     *
     * @return The user id.
     */
    public int getUserId() {
        return getEMMAController().getDataController().getInternalID();
    }

    /**
     * This method returns the user UDID.
     *
     * @return The user UDID.
     */
    public String getUserUDID() {
        return getEMMAController().getDataController().getUDID();
    }

    /**
     * Logs in a user with given user id and optional email.
     *
     * @param aUserId The user id.
     * @param anEmail The user email.
     */
    public void loginUser(String aUserId, String anEmail, Map<String, String> userInfo) {
        loginRegister(aUserId, anEmail, userInfo, true);
    }

    /**
     * Handles the response from requests for install attribution.
     *
     * @param aJSONString the server response json.
     */
    public void parseInstallAttributionInfo(ReferrerParams aJSONString) {
        Gson gson = new Gson();
        EMMAInstallAttribution attribution = gson.fromJson(aJSONString, EMMAInstallAttribution.class);
        if (attribution != null) {
            // Only a "campaign" status is cached. Other statuses still reach the callback but are
            // not saved, so the next getInstallAttributionInfo call queues a new request.
            if (attribution.getStatus() != null && attribution.getStatus().equals("campaign")) {
                getEMMAController().getDataController().saveInstallAttrCampaign(aJSONString);
            }
            if (mAttributionInfoInterface != null) {
                mAttributionInfoInterface.onAttributionReceived(attribution);
            }
        }
    }


    /**
     * Parse a request response and save de internal user id returned.
     *
     * @param aJsonObject the json object parsed from the response.
     * @return <code>boolean</code> with the result of the parse
     * @throws JSONException
     */
    public boolean parseUpdateUserResponse(JSONObject aJsonObject) throws JSONException {

        // A response lacking "status" or "response" is not treated as a failure: nothing is saved
        // and the method still returns true. org.json's getString throws JSONException when
        // "error" is absent, and that exception reaches the caller.
        if (aJsonObject.has("status") && aJsonObject.has("response")) {
            String error = aJsonObject.getString("error");

            if (error == null || !error.equals("0")) {
                return false;
            }

            JSONObject response = aJsonObject.getJSONObject("response");
            if (response.has("info")) {

                int ideMMaUser = response.getInt("ideMMaUser");

                // The internal id is stored before the info block is processed, so a failure there
                // is only logged. It neither undoes the saved id nor changes the true result.
                // getInt throws if "ideMMaUser" is missing, and then nothing is saved.
                getEMMAController().getDataController().saveInternalID(ideMMaUser);
                try {
                    getEMMAController().getDeviceController().processUpdateUserInfoData(response.getJSONObject("info"));
                } catch (Exception e) {
                    EMMALog.e(e);
                }


            }
        }
        return true;
    }

    /**
     * Registers a user with given user id and optional email.
     *
     * @param aUserId The user id.
     * @param anEmail The user email.
     */
    public void registerUser(String aUserId, String anEmail, Map<String, String> userInfo) {
        loginRegister(aUserId, anEmail, userInfo, false);
    }

    /**
     * This method sends the request to reset a user.
     */
    public void resetUser() {
        // The reset request carries the internal id stored at the time of the call and is sent
        // through the operation queue.
        EMMAInternalResetUser resetUser = new EMMAInternalResetUser(getUserId(), getEMMAController().getDevice());
        getEMMAController().getOperationQueue().addObjectToQueue(resetUser);
    }

    /**
     * Sends all the install attribution info to the server
     */
    public void sendAttribution() {
        ReferrerParams attributionData = EMMAInstallReferrerController.getReferrerParamsToRequest(getEMMAController().getApplicationContext());

        // With no referrer data, nothing is scheduled.
        if (attributionData == null){
            return;
        }
        // Sent with a delay of 4 seconds
        Timer timer = new Timer();
        // The request is queued from the Timer's own background thread, not from the caller's
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendAttributionAsync(attributionData);
            }
        }, 4000);
    }

    /**
     * Sets the customer id for the user.
     *
     * @param aCID the customer id.
     */
    public void setCustomerId(String aCID) {
        // A null id is ignored. Otherwise the id is stored under the same preference key that
        // loginRegister uses, and then an update is sent without forcing.
        if (aCID != null) {
            getEMMAController().getDataController().applyStringValueToKey("eMMa_UserID", aCID);
            updateUser(false);
        }
    }

    /**
     * Tracks any additional User specific detail.
     *
     * @param aTagsInfo The tags info map.
     * @see #updateUserWithExtras(java.util.Map, boolean)
     */
    public void trackExtraUserInfo(Map<String, String> aTagsInfo) {

        try {

            if (aTagsInfo != null) {
                Set<String> keys = aTagsInfo.keySet();
                for (String key : keys) {
                    // One reserved key rejects the whole map, and none of its tags are sent.
                    if (EMMAKeysController.getInstance().isReservedKey(key)) {
                        EMMALog.d("Tag " + key + " invalid. Use another key name not reserved by eMMa");
                        return;
                    }
                }
            }

            EMMALog.d("Tracking extra info");
            if (aTagsInfo != null) {
                // The values are copied into an Object-valued map to match updateUserWithExtras.
                Map<String, Object> tmpMap = new HashMap();

                for (Map.Entry<String, String> element : aTagsInfo.entrySet()) {
                    tmpMap.put(element.getKey(), element.getValue());
                }
                updateUserWithExtras(tmpMap, false);
            }
        } catch (Exception e) {
            EMMALog.e(e);
        }
    }


    /**
     * Updates the user info.
     *
     * @see #updateUserWithExtras(java.util.Map, boolean)
     */
    public void updateUser(boolean aForce) {
        updateUserWithExtras(null, aForce);
    }

    /**
     * Updates the user info with extras.
     *
     * @param anExtras The extras.
     * @param aForce   The retrieve user info flag (used internally).
     * @see EMMAKeysController.ServerKey
     */
    public void updateUserWithExtras(Map<String, Object> anExtras, boolean aForce) {
        try {

            Map params = getEMMAController().getWebServiceController().getBaseRequestMap();

            getEMMAController().getDeviceController().addDeviceInfoKeys(params);

            //Add SDKUserID if exists
            if (getEMMAController().getDataController().loadInternalID())
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SDKUSERID), getEMMAController().getDataController().getInternalID());

            if (anExtras != null) {

                //Save additional tags for this particular user
                for (Map.Entry<String, Object> entry : anExtras.entrySet()) {
                    String key = entry.getKey();
                    Object rawValue = entry.getValue();
                    String value = rawValue == null ? null : rawValue.toString();
                    if (value != null && value.length() > 0) {
                        params.put(key, value);
                    } else {
                        EMMALog.d("Tag " + key + " has an invalid value.");
                    }
                }
            }
            EMMALog.d("Updating user (ID=4) withParam:" + params.toString());

            int responseType = 1;
            try {
                getEMMAController().getDeviceController().addDataToUserInfo(params);
            } catch (JSONException e) {
                EMMALog.e(e);
            }
            // Without a stored internal id, or when forced, the server is asked to return user
            // info and the response type becomes 0 instead of 1. That response is what lets
            // parseUpdateUserResponse store the id for later requests.
            if ((!getEMMAController().getDataController().loadInternalID()) || aForce) {//Is a new user no we should get SDKUserID for the future connections
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.RETRIEVE_USER_INFO), "yes"); //ask for retrieving internal id
                responseType = 0;
            }

            JSONObject param = new JSONObject(params);

            Map<String, String> postParams = new HashMap<>();
            postParams.put("apiUser", EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getApiUser()); // Developers_APIUser added
            postParams.put("apiKey", EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getApiKey()); // Developers_APIKey added
            postParams.put("operation", EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UPDATEUSER));
            postParams.put("json", param.toString());
            // The unfiltered extras map, including any skipped entries, is passed on together with
            // the request.
            getEMMAController().getWebServiceController().callURL(getEMMAController().getApplicationContext(), postParams, responseType, anExtras, 4);
        } catch (Exception e) {
            EMMALog.e(e);
        }

    }

    /**
     * This private methods logs in or registers a user based on the user id, email, extras and if the operation is a first login.
     *
     * @param aUserId     The user id.
     * @param anEmail     The user email.
     * @param aParam      The request extras.
     * @param anIsLoginOp The first login flag.
     */
    private void loginRegister(String aUserId, String anEmail, Map<String, String> aParam, boolean anIsLoginOp) {
        try {

            String udid = getEMMAController().getDeviceController().getUDID();
            String androidDeviceId = getEMMAController().getDeviceController().getAndroidDeviceId();
            // The "Undefined" fallback keeps the DEVICE key present even when the model is null.
            String mobileSystemVersion = (Build.MODEL == null) ? "Undefined" : Build.MODEL;
            Map<String, Object> params = new HashMap<>();

            // A null user id returns before anything is stored or sent, including the extras.
            if (aUserId != null) {

                SharedPreferences.Editor editor = getEMMAController().getDataController().getSharedPreferences().edit();
                // The email is written only when it is given, so an email stored earlier is kept
                // when it is null. apply() writes the preferences asynchronously.
                editor.putString("eMMa_UserID", aUserId);
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CUSTOMER_ID), aUserId);

                if (anEmail != null) {
                    params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.EMAIL), anEmail);
                    editor.putString("eMMa_User_Mail", anEmail);
                }
                editor.apply();

                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID), udid);
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.DEVICE_ID), androidDeviceId);
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.DEVICE), mobileSystemVersion);
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.TIMESTAMP), EMMAUtils.getTimeStamp());
                params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.TIMEZONE), EMMAUtils.getTimeZone());
                EMMADevice device = getEMMAController().getDeviceController().getCurrentDevice();
                if (device != null && device.getFirmwareInfo() != null) {
                    params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.OS_VERSION), device.getFirmwareInfo().getOsVersion());
                    params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.OS_BUILD), device.getFirmwareInfo().getOsBuild());
                }
                getEMMAController().getAttributionController().addAttributionCampaignIfNeeded(params);

                getEMMAController().getDeviceController().addDeviceInfoKeys(params);

                //Add SDKUserID if exists
                if (getEMMAController().getDataController().loadInternalID())
                    params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SDKUSERID), getEMMAController().getDataController().getInternalID());

            } else {
                EMMALog.d("userId cannot be null");
                return;
            }
            int operationRequest;
            String operationType;

            // Login sends FIRSTLOGIN with request type 3, and register sends NEWREGISTER with type
            // 2. The type is passed to callURL.
            if (anIsLoginOp) {
                operationRequest = 3;
                operationType = EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.FIRSTLOGIN);
            } else {
                operationRequest = 2;
                operationType = EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.NEWREGISTER);
            }

            JSONObject param = new JSONObject(params);

            Map<String, String> postParams = new HashMap<>();
            postParams.put("apiUser", EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getApiUser()); // Developers_APIUser added
            postParams.put("apiKey", EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getApiKey()); // Developers_APIKey added
            postParams.put("operation", operationType);
            postParams.put("json", param.toString());
            getEMMAController().getWebServiceController().callURL(getEMMAController().getApplicationContext(), postParams, 1, null, operationRequest);

            //Save additional tags for this user
            if (aParam != null) {

                // update user with the extras
                getEMMAController().getUserController().updateUserWithExtras(Collections.unmodifiableMap(aParam), false);
            }
        } catch (Exception e) {
            // Any failure here is logged at debug level only, and nothing is thrown to the caller.
            EMMALog.d("Error login/register user " + e.getMessage());
        }
    }


    private void sendAttributionAsync(final ReferrerParams attributionData) {
        EMMAReferrerAttrRequest referrerAttrRequest = new EMMAReferrerAttrRequest(getEMMAController().getDevice(), attributionData);

        getEMMAController().getOperationQueue().addObjectToQueue(referrerAttrRequest);
    }
}
