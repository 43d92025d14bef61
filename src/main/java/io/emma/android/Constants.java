/*
 * Holds shared constants: keys for stored values and preferences, numeric status, response and
 * error codes, view type and coupon action names, and a default base address.
 */
package io.emma.android;

public class Constants {


    // Storage Keys
    public static final String kEMMAUidType = "EMMAUdidType";
    /**
     * Each string is a storage key, so changing one makes values already saved under the old key
     * unreadable.
     */
    public static final String KEMMATokenType = "EMMATokenType";
    public static final String kEMMAUserID = "eMMa_UserID";
    public static final String kEMMAUserMail = "eMMa_User_Mail";
    public static final String kEMMADeviceID = "eMMa_DeviceID";
    public static final String kEMMAUUID = "eMMa_GoogleAID";
    public static final String kEMMAApiKey = "eMMa_Api_Key";
    public static final String kEMMAApiUser = "eMMa_Api_User";
    public static final String kEMMAInternalID = "eMMa_Internal_ID";
    public static final String kEMMAInternalData = "eMMa_Internal_Data";
    public static final String kIdRequest = "eMMa_idRequest";
    public static final String kLastTimeKey = "eMMa_LastTime_Key";
    public static final String kEMMAError = "error_eMMa";
    /**
     * Unlike the other keys, this one ends in a file-like ".list" suffix.
     */
    public static final String kEMMAidPushSeen = "eMMa_id_Push_Seen.list";


    /**
     * Value meant to mark a key that has no defined value.
     */
    public static final String kEMMAUndefinedKey = "Undefined";

    // UserStatus
    public static final int kNewUser = 1;
    /**
     * The status codes are not contiguous: 5, 9, 10 and 12 are not used, so code should not assume
     * a dense range.
     */
    public static final int kNewRegister = 2;
    public static final int kFirstLogin = 3;
    public static final int kUpdateUser = 4;
    public static final int kAddPurchase = 6;
    public static final int kUpdatePurchase = 7;
    public static final int kErrorWebservice = 8;
    public static final int kSetPushViewed = 11;
    public static final int kDeleteToken = 13;


    /**
     * 1000 * 60 is computed in int arithmetic and gives 60,000 before it is widened to long.
     */
    public static final long kEMMATimerInterval = 1000 * 60;
    public static final String kEMMAPushOptions = "EMMA_push_options";
    public static final String kEMMALastPushId = "kEMMALastPushId";
    public static final String kEMMAPushPending = "EMMAPushPending";
    public static final String kEMMANotification = "EMMANotification";
    public static final String kEMMAPushActionId = "EMMAPushActionId";
    public static final String kEMMAPushOpenFromAction = "EMMAPushOpenFromAction";
    public static final String kEMMAPushOpenInterfacePending = "kEMMAPushOpenInterfacePending";
    public static final String kPendingFileName = "pending.plist";
    public static final String kEMMAFilesName = "kEMMAFilesName";

    /**
     * Response kinds and error codes are separate groups that reuse the same small numbers, so 1
     * means a status response here but an invalid JSON error below.
     */
    public static final int EMMAJSONResponse = 0;
    public static final int EMMAStatusResponse = 1;

    public static final int EMMAErrorJSONInvalid = 1;
    public static final int EMMAErrorHTTP = 2;

    /**
     * Name of the preferences store, and the CONFIGURATION_ keys below are entries within it.
     */
    public static final String CONFIGURATION_PREFERENCES = "EMMA_configuration_preferences";

    public static final String CONFIGURATION_API_USER = "configuration_api_user";
    public static final String CONFIGURATION_API_KEY = "configuration_api_key";
    public static final String CONFIGURATION_SESSION_KEY = "configuration_session_key";
    public static final String CONFIGURATION_QUEUE_TIME = "configuration_queue_time";
    public static final String CONFIGURATION_BASE_URL = "configuration_base_url";
    public static final String CONFIGURATION_DISABLED_USER_TRACKING = "configuration_emma_disabled_user_tracking";
    public static final String CONFIGURATION_SCREEN_EVENTS = "configuration_track_screen_events";
    public static final String CONFIGURATION_POWLINK_DOMAINS = "configuration_powlink_domains";
    /**
     * Note that its prefix is "configurations_", plural, unlike the other configuration keys.
     */
    public static final String CONFIGURATION_SHORT_POWLINK_DOMAINS = "configurations_short_powlink_domains";

    public static final String INSTALL_ATTRIBUTION_SENT = "install_attribution_sent";

    public static final String DEFAULT_BASE_URL = "https://api.emma.io/ws/";



    //VIEWS
    public static final String ADBALL = "adball";
    /**
     * Identifiers for view types, compared as plain lowercase strings.
     */
    public static final String BANNER = "banner";
    public static final String COUPON = "coupon";
    public static final String STARTVIEW = "startview";
    public static final String STRIP = "strip";
    public static final String NATIVEAD = "native_ad";

    /**
     * Action names for coupon requests.
     */
    public static final String COUPON_ACTION_REDEEM = "redeem";
    public static final String COUPON_ACTION_CANCEL = "cancel";
    public static final String COUPON_ACTION_VALIDREDEEM = "validredeems";

    /**
     * The "_1" suffix is part of the stored key, so values saved under another suffix are not
     * read.
     */
    public static final String PREFERENCE_NUM_SESSIONS = "kNumSessions_1";
    public static final String PREFERENCE_AVERAGE_SESSION_TIME = "kAverageSessionTime_1";
    public static final String INSTALL_DATE = "EMMA_INSTALL_DATE_KEY";
    public static final String PREFERENCE_INSTALL_ATTR_CAMPAIGN = "EMMA_preference_attr_campaign";

}
