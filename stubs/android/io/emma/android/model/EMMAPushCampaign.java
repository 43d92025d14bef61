// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

/** The push that opened the app, as EMMANotificationInterface.onPushOpen gets it. */
public class EMMAPushCampaign {

    private final String message;
    private final String campaignUrl;

    public EMMAPushCampaign(String message, String campaignUrl) {
        this.message = message;
        this.campaignUrl = campaignUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }
}
