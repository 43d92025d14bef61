/*
 * Drives push notifications: it picks FCM or HMS, obtains the device token asynchronously and
 * passes it to the user controller, and handles a push being opened. A stored notification,
 * together with the EMMAPushPending and kEMMAPushOpenInterfacePending flags in the data
 * controller, decides two things: whether the rich push URL is shown in a web view or run as a
 * deep link, and whether the current activity receives onPushOpen. setPushViewed reports the open
 * to the server and saves the push id, which syncWithSDKWeb later writes as a cookie and then
 * clears. Static fields hold the current notification id and a token listener shared across
 * controller instances.
 */
package io.emma.android.controllers;

import app.core.Strings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;

import io.emma.android.enums.EMMAPushType;
import io.emma.android.interfaces.EMMANotificationInterface;
import io.emma.android.interfaces.EMMAPushTokenInterface;
import io.emma.android.model.EMMAPushActionButton;
import io.emma.android.model.EMMAPushCampaign;
import io.emma.android.model.EMMAPushOptions;
import io.emma.android.model.internal.EMMANotification;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUrlUtils;
import io.emma.android.utils.EMMAUtils;
import io.emma.android.utils.ManifestInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EMMAPushController extends EMMABaseController
{
    /**
     * Class name of FirebaseMessaging, loaded by reflection to test whether its instance exposes
     * getToken.
     */
    public static final String FCM_INSTALLATION_ID = "com.google.firebase.messaging.FirebaseMessaging";

    public static final String HMS_CLASS_NAME = "com.huawei.hms.push.HmsMessaging";
    public static final String FCM_CLASS_NAME = "com.google.firebase.messaging.FirebaseMessagingService";

    public static final String FCM_EMMA_CLASS_NAME = "io.emma.android.push.EMMAFcmMessagingService";

    /**
     * Static, so the id set by markPushAsSeen is visible from any controller instance.
     */
    public static String currentNotificationId;

    /**
     * Set by getPushToken from the current activity; sendTokenToServer hands every token to it
     * before registering.
     */
    public static EMMAPushTokenInterface pushTokenInterface;


    public EMMAPushController( EMMAController emma )
    {
        super( emma );
    }


    public static String getCurrentNotificationId()
    {
        return currentNotificationId;
    }


    public static void setCurrentNotificationId( String currentNotificationId )
    {
        EMMAPushController.currentNotificationId = currentNotificationId;
    }


    /**
     * Records the id as current before reporting it, so getCurrentNotificationId returns it even
     * if the report hits an exception, which setPushViewed only logs.
     */
    public static void markPushAsSeen( Context context, String pushId, String actionId )
    {
        setCurrentNotificationId( pushId );
        setPushViewed( context, pushId, actionId );
    }


    /**
     * Static, so it builds its own EMMAController from the context. The body holds the push id,
     * the internal user id when one loads, and the action id only when it is non-empty. Any
     * exception is logged and swallowed, which also skips saving the last push id.
     */
    public static void setPushViewed( Context context, final String pushUUID, final String actionId )
    {
        try
        {
            EMMAController emma = new EMMAController( context );
            EMMADataController emmaDataController = emma.getDataController();

            Map mData = emma.getWebServiceController().getBaseRequestMap();

            mData.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.PUSHID ), pushUUID );

            if( emmaDataController.loadInternalID() )
            {
                mData.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.SDKUSERID ),
                        emmaDataController.getInternalID() );
            }

            if( actionId != null && !actionId.isEmpty() )
            {
                mData.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.PUSH_ACTION_ID ),
                        actionId );
            }

            JSONObject postData = new JSONObject( mData );

            HashMap<String, String> hmWebParams = new HashMap<>();
            hmWebParams.put( "apiUser", EMMAConfig.getInstance( context ).getApiUser() );
            hmWebParams.put( "apiKey", EMMAConfig.getInstance( context ).getApiKey() );
            hmWebParams.put( "operation",
                    EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.SETVIEWED ) );
            hmWebParams.put( "json", postData.toString() );

            EMMALog.d( "Setting push viewed (ID=11) withParam:" + mData.toString() );

            new EMMAController( context ).getWebServiceController().callURL( context, hmWebParams, 1, null, 11 );

            // Stored so that the next syncWithSDKWeb can send it as the push_id cookie.
            emmaDataController.saveLastPushId( pushUUID );
        }
        catch( Exception e )
        {
            EMMALog.e( e );
        }
    }


    /**
     * Removes the stored notification and the action index keys; apply writes the change in the
     * background.
     */
    private void resetPush()
    {
        SharedPreferences sp = getEMMAController().getDataController().getSharedPreferences();

        SharedPreferences.Editor editor = sp.edit();
        editor.remove( "EMMANotification" );
        editor.remove( "EMMAPushOpenFromAction" );

        editor.apply();
    }


    /**
     * Checks for rich push URL in shared preferences. If found and whitelisted -> opens URL in web view
     */
    public void checkForRichPushUrl()
    {
        // Check for rich push url.
        EMMADataController emmaData = getEMMAController().getDataController();

        // Runs only while a push is pending. If no valid campaign can be built, it returns without
        // clearing the flag, so a later call tries again.
        if( emmaData.getBooleanValueFromKey( "EMMAPushPending", false ) )
        {
            EMMAPushCampaign campaign = getCurrentPushCampaign();

            if( campaign == null )
            {
                return;
            }

            String url = campaign.getCampaignUrl();

            // A campaign with no URL, or with a URL that is not whitelisted, still clears the
            // pending flag below.
            if( url != null && !url.equals( "" ) )
            {
                if( EMMASecurityController.getInstance().urlInWhitelist( url ) )
                {
                    openRichPush( campaign );
                }
                else
                {
                    EMMALog.d( "URL in push is not whitelisted: " + url );
                }
            }

            emmaData.applyBooleanValueToKey( "EMMAPushPending", false );
        }
    }


    /**
     * Non-web URLs are handed off as deep links and never reach the web view; web URLs are shown
     * in a closable rich push web view.
     */
    private void openRichPush( EMMAPushCampaign campaign )
    {
        EMMALog.d( Strings.newBuilder( "Rich push url " ).append( campaign.getCampaignUrl() ).toString() );

        if( richPushUrlWithSchemeNotWebView( campaign.getCampaignUrl() ) )
        {
            return;
        }

        campaign.setCanClose( true );

        getEMMAController().getCampaignController()
                .getWebViewController().showRichPushWebView( campaign );
    }


    /**
     * Session cookies are cleared first, and the new cookies are set only in the completion
     * callback, so the clearing cannot remove them. push_id is skipped when the id is empty, and
     * flush persists the cookies.
     */
    @TargetApi( android.os.Build.VERSION_CODES.LOLLIPOP )
    private void cookieInjection( final String url, final String appUDID, final String pushId )
    {
        CookieManager.getInstance().removeSessionCookies( new ValueCallback<Boolean>()
        {
            @Override
            public void onReceiveValue( Boolean value )
            {
                CookieManager.getInstance().setCookie( url,
                        Strings.newBuilder( "emma_udid=" ).append( appUDID ).toString() );

                if( !pushId.equals( "" ) )
                {
                    CookieManager.getInstance().setCookie( url,
                            Strings.newBuilder( "push_id=" ).append( pushId ).toString() );
                }

                CookieManager.getInstance().flush();

                EMMALog.d( "EMMA cookie sync: " + value + " - " + appUDID + " - " + pushId );
            }
        } );
    }


    /**
     * The last push id is read as an argument before it is cleared, so the callback still receives
     * it. A later sync sends no push_id unless setPushViewed saves a new one.
     */
    public void syncWithSDKWeb( String url )
    {
        CookieManager.getInstance().setAcceptCookie( true );

        cookieInjection( url, getEMMAController().getDeviceController().getUDID(),
                getEMMAController().getDataController().getLastPushId() );

        getEMMAController().getDataController().saveLastPushId( "" );
    }


    /**
     * Sets the same cookies synchronously, without clearing session cookies or flushing.
     */
    private void legacyCookieInjection( String url, String appUDID, String pushId )
    {
        CookieManager.getInstance().setCookie( url, "emma_udid=" + appUDID );

        if( !pushId.equals( "" ) )
        {
            CookieManager.getInstance().setCookie( url,"push_id=" + pushId );
        }

        EMMALog.d( "EMMA cookie manager sync: " + appUDID + " pushId: " + pushId );
    }


    /**
     * Returns true when the URL is not a web address: it runs the URL as a deep link and closes
     * any web view, so the caller does not show one.
     */
    private boolean richPushUrlWithSchemeNotWebView( String url )
    {
        if( !EMMAUrlUtils.isWebAddress( url ) )
        {
            // this is a deep link
            EMMALinkController linkController = new EMMALinkController( getEMMAController().getApplicationContext() );
            linkController.execute( url );

            getEMMAController().getCampaignController().getWebViewController().closeWebView();
            return true;
        }

        return false;
    }


    /**
     * Call the delegate method for a notification.
     */
    public void getNotificationInfo()
    {
        EMMADataController ed = getEMMAController().getDataController();

        // The flag stops onPushOpen from being delivered twice. It is set only after a delivery,
        // so when the activity is not a listener the flag stays false and a later call can still
        // deliver.
        if( !ed.getBooleanValueFromKey( "kEMMAPushOpenInterfacePending" ) )
        {
            EMMAPushCampaign campaign = getCurrentPushCampaign();

            if( campaign == null )
            {
                return;
            }

            if( getEMMAController().getCurrentActivity() instanceof EMMANotificationInterface )
            {
                EMMANotificationInterface notificationInterface = ( EMMANotificationInterface ) getEMMAController()
                        .getCurrentActivity();

                if( notificationInterface != null )
                {
                    notificationInterface.onPushOpen( campaign );
                    ed.applyBooleanValueToKey( "kEMMAPushOpenInterfacePending", true );
                }
            }
            else
            {
                EMMALog.w( "getNotificationInfo: context is not an EMMANotificationInterface!" );
            }
        }
    }


    private EMMAPushCampaign getCurrentPushCampaign()
    {
        EMMADataController emmaData = getEMMAController().getDataController();

        EMMANotification notification = emmaData.getNotificationData();

        int actionIndex = emmaData.getIntValueFromKey( "EMMAPushOpenFromAction", -1 );

        if( notification == null || notification.getId() == null || notification.getId().isEmpty() ||
                Integer.parseInt( notification.getId() ) <= 0 )
        {
            return null;
        }

        EMMAPushCampaign campaign = new EMMAPushCampaign( Integer.parseInt( notification.getId() ) );
        campaign.setMessage( notification.getMessage() );
        campaign.setTag( notification.getProductId() );

        EMMAPushActionButton actionButton = notification.getActionButtonAtIndex( actionIndex );
        String url = notification.getUrl();

        if( actionButton != null )
        {
            url = actionButton.getAction();
        }

        if( url != null && !url.isEmpty() )
        {
            campaign.setCampaignUrl( url );
        }

        campaign.setParams( notification.getParams() );
        campaign.setOpenedFromAction( actionButton );

        return campaign;
    }


    /**
     * Acts only on a pending push. checkForRichPushUrl may already have cleared the flag, and
     * clearing it here also covers the cases where that method did not run or returned early.
     */
    public void onNewNotification( Intent intent, boolean startCampaignDelegate )
    {
        EMMADataController emmAData = getEMMAController().getDataController();

        // if we have a pending notification -> check the rich push url and call delegate
        if( emmAData.getBooleanValueFromKey( "EMMAPushPending", false ) )
        {
            if( startCampaignDelegate )
            {
                checkForRichPushUrl();
            }

            getEMMAController().checkDelegateMethods();

            emmAData.applyBooleanValueToKey( "EMMAPushPending", false );
        }
    }


    /**
     * Does nothing when no token is stored. Otherwise it sends the token, plus the internal user
     * id when one loads, as the delete-token operation, using the given context for the call.
     */
    public void unregisterPush( Context context )
    {
        String deviceToken = getEMMAController().getDataController().getPushToken();

        if( deviceToken == null || deviceToken.isEmpty() )
        {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.TOKEN ),
                getEMMAController().getDataController().getPushToken() );

        if( getEMMAController().getDataController().loadInternalID() )
        {
            params.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.SDKUSERID ),
                    getEMMAController().getDataController().getInternalID() );
        }

        JSONObject postData = new JSONObject( params );

        HashMap<String, String> mData = new HashMap<>();
        mData.put( "apiUser", EMMAConfig.getInstance( getEMMAController().getApplicationContext() ).getApiUser() );
        mData.put( "apiKey", EMMAConfig.getInstance( getEMMAController().getApplicationContext() ).getApiKey() );
        mData.put( "operation",
                EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.DELETETOKEN ) );
        mData.put( "json", postData.toString() );

        EMMALog.d( "Deleting push token (ID=13) withParam:" + params.toString() );

        getEMMAController().getWebServiceController().callURL( context, mData, 1, null, 13 );
    }


    /**
     * Saves the push options and starts the push system available on the device.
     */
    public void startPushSystem( EMMAPushOptions emmaPushOptions )
    {
        EMMALog.d( "Enabling push" );

        // Options are saved before the push type is checked, so they are kept even when no push
        // system starts. Each branch also requires that system's service class to be present.
        getEMMAController().getDataController().savePushOptions( emmaPushOptions );

        EMMAPushType pushType = getPushType();

        if( EMMAPushType.FCM == pushType &&
                EMMAUtils.existClass( "com.google.firebase.messaging.FirebaseMessagingService" ) )
        {
            startFirebasePush();
        }
        else if( EMMAPushType.HMS == pushType && EMMAUtils.existClass( HMS_CLASS_NAME ) )
        {
            startHmsPushSystem();
        }
        else
        {
            EMMALog.d( "Push disabled. Push systems does not meet the conditions" );
        }
    }


    /**
     * Google services are tested first, so a device with both services gets FCM. When neither
     * check passes, FCM is still returned and startPushSystem's class check decides.
     */
    public EMMAPushType getPushType()
    {
        EMMAPushType type = EMMAPushType.FCM;
        Context context = getEMMAController().getApplicationContext();

        if( EMMAUtils.checkGooglePlayServices( context ) && EMMAUtils.existClass( FCM_CLASS_NAME ) )
        {
            type = EMMAPushType.FCM;
        }
        else if( EMMAUtils.checkHuaweiPlayServices( context ) && EMMAUtils.existClass( HMS_CLASS_NAME ) )
        {
            type = EMMAPushType.HMS;
        }

        return type;
    }


    /**
     * Probes by reflection whether FirebaseMessaging has a getToken method. A missing class or
     * method throws, and the catch turns that into false; catching Throwable also covers linkage
     * errors.
     */
    private boolean isFirebaseMessaging20orLater()
    {
        try
        {
            Class<?> firebaseMessagingClass = Class.forName( FCM_INSTALLATION_ID );
            Object firebaseMessaging = firebaseMessagingClass.getMethod( "getInstance" ).invoke( null );
            Method getToken = firebaseMessaging.getClass().getMethod( "getToken" );

            return getToken != null;
        }
        catch( Throwable t )
        {
            EMMALog.v( "Using firebase-messaging < 20.3.0", t );
        }

        return false;
    }


    /**
     * A service missing from the manifest only logs a warning, and the token is still requested.
     * With getToken available the token comes from FirebaseMessaging, otherwise from
     * FirebaseInstanceId. Either way it arrives in a completion callback, and only a successful,
     * non-null result is sent.
     */
    private void startFirebasePush()
    {
        try
        {
            Class<?> clazz = Class.forName( FCM_EMMA_CLASS_NAME );
            Context context = getEMMAController().getApplicationContext();

            if( !ManifestInfo.checkIfServiceInManifest( context, clazz ) )
            {
                EMMALog.w( ManifestInfo.getFcmPushMisconfigured() );
            }

            if( isFirebaseMessaging20orLater() )
            {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                        new OnCompleteListener<String>()
                        {
                            @Override
                            public void onComplete( Task<String> task )
                            {
                                if( task.isSuccessful() )
                                {
                                    String token = task.getResult();

                                    if( token != null )
                                    {
                                        EMMALog.d( "Obtained FCM push token" );
                                        sendTokenToServer( token, EMMAPushType.FCM );
                                    }
                                }
                            }
                        }
                );
            }
            else
            {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                        new OnCompleteListener<InstanceIdResult>()
                        {
                            @Override
                            public void onComplete( Task<InstanceIdResult> task )
                            {
                                if( task.isSuccessful() )
                                {
                                    InstanceIdResult instanceIdResult = task.getResult();

                                    if( instanceIdResult != null )
                                    {
                                        EMMALog.d( "Obtained FCM push token" );
                                        sendTokenToServer( instanceIdResult.getToken(), EMMAPushType.FCM );
                                    }
                                }
                            }
                        }
                );
            }
        }
        catch( Throwable t )
        {
            // Also reached when the SDK service class or Firebase itself cannot be loaded.
            EMMALog.w( "Error obtaining push token FCM", t );
        }
    }


    /**
     * The manifest check only warns, and a missing SDK service class is logged without stopping
     * the token request. The token is fetched on a new thread so the caller is not blocked, the
     * app id comes from the client/app_id config entry, and an empty token is dropped.
     */
    private void startHmsPushSystem()
    {
        try
        {
            Class<?> clazz = Class.forName( "io.emma.android.push.EMMAHmsMessagingService" );
            Context context = getEMMAController().getApplicationContext();

            if( !ManifestInfo.checkIfServiceInManifest( context, clazz ) )
            {
                EMMALog.w( ManifestInfo.getHmsPushMisconfigured() );
            }
        }
        catch( ClassNotFoundException e )
        {
            EMMALog.e( e );
        }

        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final AGConnectServicesConfig config =
                            AGConnectServicesConfig.fromContext( getEMMAController().getApplicationContext() );

                    String appId = config.getString( "client/app_id" );
                    String token = HmsInstanceId.getInstance( getEMMAController()
                            .getApplicationContext() ).getToken( appId, "HCM" );

                    if( !TextUtils.isEmpty( token ) )
                    {
                        EMMALog.d( "Obtained HMS push token" );
                        sendTokenToServer( token, EMMAPushType.HMS );
                    }
                }
                catch( Throwable t )
                {
                    EMMALog.w( "Error obtaining push token HMS", t );
                }
            }
        } ).start();
    }


    /**
     * The listener, if set, sees the token before registration. The token, its type code and an OS
     * marker are passed to the user controller as extra user fields. This runs on whichever thread
     * delivered the token, including the HMS worker thread.
     */
    public void sendTokenToServer( String token, EMMAPushType type )
    {
        if( pushTokenInterface != null )
        {
            pushTokenInterface.onReceived( token );
        }

        HashMap<String, Object> registration = new HashMap<>();

        registration.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.OS ), '1' );
        registration.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.TOKEN ), token );
        registration.put( EMMAKeysController.getInstance().getKey( EMMAKeysController.ServerKey.TOKEN_TYPE ),
                String.valueOf( type.get() ) );

        getEMMAController().getUserController().updateUserWithExtras( registration, false );
    }


    /**
     * Returns nothing. When the current activity implements EMMAPushTokenInterface, it is stored
     * as the static token listener, so tokens obtained later are passed to it.
     */
    public void getPushToken()
    {
        if( getEMMAController().getCurrentActivity() != null )
        {
            Activity activity = getEMMAController().getCurrentActivity();

            if( activity instanceof EMMAPushTokenInterface )
            {
                EMMAPushTokenInterface pushTokenInterface = ( EMMAPushTokenInterface ) activity;

                EMMAPushController.pushTokenInterface = pushTokenInterface;
            }
            else
            {
                EMMALog.d( "getGcmInfo: context is not an EMMAGCMRegistrationInterface!" );
            }
        }
    }
}
