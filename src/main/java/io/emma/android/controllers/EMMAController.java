/*
 * Acts as the SDK's central hub: it builds one of each feature controller and hands each one this
 * object, so they reach one another through its getters. It also owns the operation queue. A
 * session starts with startSession or startSessionBackground, which record whether the session
 * runs in the background and ask the device controller for a device ID. onObtainedDeviceId then
 * refreshes device data, flushes queued operations and updates the user. Only in a foreground
 * session does it also fire the session-start listener and, on the first run, send an install
 * event. currentActivity is kept here for controllers that work with the visible screen.
 */
package io.emma.android.controllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import io.emma.android.activities.EMMAInternalPushActivity;
import io.emma.android.activities.EMMAWebViewActivity;
import io.emma.android.appbehavior.EMMAActivityLifecycleCallbacks;
import io.emma.android.exceptions.NoReferrerFoundException;
import io.emma.android.interfaces.EMMADeviceInfoUpdated;
import io.emma.android.interfaces.EMMASessionStartListener;
import io.emma.android.model.EMMACampaign;
import io.emma.android.model.internal.EMMADevice;
import io.emma.android.net.EMMAOperationQueue;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMMAController implements EMMADeviceInfoUpdated {

    public EMMAOperationQueue emmaOperationQueue;
    public Context appContext;

    public EMMAAppController appController;
    public EMMASessionController sessionController;
    public EMMADeviceController deviceController;
    public EMMACampaignController campaignController;
    public EMMAPermissionsController permissionsController;
    public EMMAUserController userController;
    public EMMAWebServiceController webServiceController;
    public EMMAPushController pushController;
    public EMMAEventController eventController;
    public EMMADataController dataController;
    public EMMAAttributionController attributionController;
    public EMMAOrderController orderController;
    public EMMAInstallReferrerController referrerController;
    public EMMAInAppPluginController inAppPluginController;

    public EMMASessionStartListener sessionStartListener;
    public Activity currentActivity;
    public boolean backgroundSession = false;

    /**
     * The controllers are built before the queue, so campaignController already exists when it
     * becomes the queue's rule handler.
     */
    public EMMAController(Context context) {
        this.appContext = context;
        initControllers();

        emmaOperationQueue = new EMMAOperationQueue(this);
        emmaOperationQueue.setRuleHandler(campaignController);
    }

    /**
     * dataController is built first. inAppPluginController is the only controller built without a
     * reference to this object.
     */
    private void initControllers() {
        dataController = new EMMADataController(this);
        appController = new EMMAAppController(this);
        sessionController = new EMMASessionController(this);
        deviceController = new EMMADeviceController(this);
        campaignController = new EMMACampaignController(this);
        permissionsController = new EMMAPermissionsController(this);
        this.orderController = new EMMAOrderController(this);
        userController = new EMMAUserController(this);
        webServiceController = new EMMAWebServiceController(this);
        pushController = new EMMAPushController(this);
        eventController = new EMMAEventController(this);
        attributionController = new EMMAAttributionController(this);
        referrerController = new EMMAInstallReferrerController(this);
        inAppPluginController = new EMMAInAppPluginController();
    }

    /**
     * Each call pulls one piece of stored info. For getUserID, the data controller passes the
     * internal ID to the current activity only when that activity implements
     * EMMAUserInfoInterface.
     */
    public void checkDelegateMethods() {

        getDeviceController().getUserInfo();
        getDataController().getUserID();
        getPushController().getNotificationInfo();
        getPushController().getPushToken();
    }

    /**
     * The install date lives in the data controller's no-backup store. A run therefore counts as
     * the first session only until sendInstallAutoEvent stores that date.
     */
    private boolean isFirstSession() {

        return getDataController().installDate() == null;
    }

    /**
     * Registering lifecycle callbacks needs an Application; any other context is only logged. Each
     * call registers a new callbacks object.
     */
    private void registerActivityLifecycleCallbacks() {

        Context appContext = getApplicationContext();

        if (appContext instanceof Application) {

            Application application = (Application) appContext;
            application.registerActivityLifecycleCallbacks(new EMMAActivityLifecycleCallbacks(this));

        } else {

            EMMALog.i("Context is not an Application");
        }
    }

    /**
     * The install date is stored before the event is built, so isFirstSession turns false even if
     * the rest fails. Referrer parameters are copied over the base map, so a referrer key named
     * e_install_date or e_auto_event_type replaces the base value. A missing referrer or a parsing
     * error is only logged, and the event is tracked either way with at least the two base
     * parameters.
     */
    private synchronized void sendInstallAutoEvent(Date today) {

        final String installDate = EMMAUtils.dateToString(today);
        getDataController().applyInstallDate(EMMAUtils.dateToString(today));

        final HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("e_install_date", installDate);
        eventParams.put("e_auto_event_type", "e_install_event");

        try {

            final Map<String, String> attrParams = getReferrerController().getCurrentReferrerParams();
            if (attrParams != null) {

                for (final Map.Entry<String, String> attr : attrParams.entrySet()) {

                    eventParams.put(attr.getKey(), attr.getValue());
                }
            }

        } catch (NoReferrerFoundException rne) {

            EMMALog.v("No referrer in this session");

        } catch (Exception ex) {

            EMMALog.e("Error parsing referrer parameters");
        }

        getEventController().trackEvent("emma_auto_event", eventParams, false);
    }

    public EMMASessionController getSessionController() {
        return sessionController;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public EMMAPermissionsController getPermissionsController() {
        return permissionsController;
    }

    public EMMADeviceController getDeviceController() {

        return deviceController;
    }

    public EMMAEventController getEventController() {

        return eventController;
    }

    public EMMAWebServiceController getWebServiceController() {

        return webServiceController;
    }

    public EMMAUserController getUserController() {
        return userController;
    }

    public EMMAOrderController getOrderController() {

        return orderController;
    }

    public EMMAPushController getPushController() {

        return pushController;
    }

    public EMMACouponsController getCouponsController() {

        return campaignController.getCouponsController();
    }

    public Activity getCurrentActivity() {

        return currentActivity;
    }

    public EMMAInAppPluginController getInAppPluginController() {
        return inAppPluginController;
    }

    public EMMAAppController getAppController() {
        return appController;
    }

    public EMMAAttributionController getAttributionController() {
        return attributionController;
    }

    public EMMADataController getDataController() {
        return dataController;
    }

    public EMMAOperationQueue getOperationQueue() {
        return emmaOperationQueue;
    }

    public EMMACampaignController getCampaignController() {
        return campaignController;
    }

    public EMMAInstallReferrerController getReferrerController() {
        return referrerController;
    }

    public void setCurrentActivity(Activity activity) {

        this.currentActivity = activity;
    }

    public EMMADevice getDevice() {
        return getDeviceController().getCurrentDevice();
    }

    public void setSessionStartListener(EMMASessionStartListener sessionStartListener) {
        this.sessionStartListener = sessionStartListener;
    }

    /**
     * An anonymous ArrayList subclass filled with three classes in its instance initializer. The
     * field is final, but the list can still be changed through getSystemActivities.
     */
    public final List<Class> systemActivities = new ArrayList<Class>() {{

        add(EMMAWebViewActivity.class);
        add(EMMAInternalPushActivity.class);
        add(EMMALinkController.class);
    }};

    public List<Class> getSystemActivities() {
        return systemActivities;
    }

    /**
     * The device controller handles the update before the operations cache is flushed, so queued
     * operations go out only after that step.
     */
    @Override
    public void onDeviceInfoUpdated() {
        getDeviceController().onDeviceInfoUpdated();
        emmaOperationQueue.flushOperationsCache();
    }

    /**
     * In a background session, device and user data are updated, but the session-start listener
     * and the install event are skipped. Because the install date stays unset, the install event
     * waits for the next foreground session.
     */
    public void onObtainedDeviceId() {

        onDeviceInfoUpdated();
        getUserController().updateUser(true);

        if (!backgroundSession) {

            if (this.sessionStartListener != null) {
                EMMALog.d("Executed session started listener");
                sessionStartListener.onSessionStarted();
            }

            if (isFirstSession()) {
                sendInstallAutoEvent(new Date());
            }
        }
    }

    /**
     * Clears the background flag before asking for the device ID, so a later onObtainedDeviceId
     * treats this as a foreground session. Only this start path registers activity lifecycle
     * callbacks.
     */
    public void startSession() {
        backgroundSession = false;
        final EMMAConfig emmaConfig = EMMAConfig.getInstance(appContext);
        EMMALog.d("Starting EMMA session:" + emmaConfig.getSessionKey());
        getDeviceController().obtainDeviceId();
        registerActivityLifecycleCallbacks();
    }

    /**
     * Sets the flag before asking for the device ID, and registers no lifecycle callbacks.
     */
    public void startSessionBackground() {

        backgroundSession = true;
        final EMMAConfig emmaConfig = EMMAConfig.getInstance(appContext);
        EMMALog.d("Starting EMMA session:" + emmaConfig.getSessionKey() + "in background");
        getDeviceController().obtainDeviceId();
    }

    /**
     * A null campaign is ignored. Any exception thrown while showing is logged with the campaign
     * ID and type and does not reach the caller.
     */
    public void showCampaign(EMMACampaign campaign) {

        if (campaign != null) {
            try {
                campaignController.show(campaign);
            } catch (Exception e) {
                EMMALog.e("Error on campaign show " + campaign.getCampaignID() + " " + campaign.getType(), e);
            }
        }
    }
}
