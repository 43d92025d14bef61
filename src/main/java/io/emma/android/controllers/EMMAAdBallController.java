/*
 * Shows one floating ad-ball campaign over the current activity. treatAdBallResponse checks the
 * campaign URL and the image URL against the security whitelist and applies the campaign's times
 * check before asking the main controller to show it. show closes any previous ad ball before it
 * creates a new one, so at most one is referenced here.
 */
package io.emma.android.controllers;

import app.core.Strings;

import io.emma.android.messaging.EMMAAdBallView;
import io.emma.android.model.EMMAAdBallCampaign;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

public class EMMAAdBallController extends EMMABaseController {

    public static final int SCREEN_LOCATION_LEFT = 0;
    public static final int SCREEN_LOCATION_CENTER = 1;
    public static final int SCREEN_LOCATION_RIGHT = 2;
    /**
     * The vertical constants reuse the horizontal values: TOP equals LEFT (0) and BOTTOM equals
     * RIGHT (2).
     */
    public static final int SCREEN_LOCATION_TOP = 0;
    public static final int SCREEN_LOCATION_BOTTOM = 2;

    public EMMAAdBallView adBall;

    public EMMAAdBallController(EMMAController emmaController) {
        super(emmaController);
    }

    public void show(EMMAAdBallCampaign campaign) {
        // The old ad ball is closed first, so it is removed even when the new one cannot be shown.
        closeAdBall();

        if (!EMMAUtils.isValidActivityAtRuntime(getEMMAController().getCurrentActivity())) {
            EMMALog.d("The adball will not be shown in a null context or in activity finished or destroyed");
            return;
        }

        this.adBall = new EMMAAdBallView(getEMMAController(), getEMMAController().getCurrentActivity(), campaign);
        this.adBall.show();
    }

    public void treatAdBallResponse(EMMAAdBallCampaign campaign) {
        if (!EMMASecurityController.getInstance().urlInWhitelist(campaign.getCampaignUrl())) {
            EMMALog.d(Strings.builder("URL of adBall is not whitelisted: ")
                    .append(campaign.getCampaignUrl())
                    .toString()
            );
            return;
        }
        if (!EMMASecurityController.getInstance().urlInWhitelist(campaign.getImageURL())) {
            EMMALog.d(Strings.builder("URL of adBall image is not whitelisted: ")
                    .append(campaign.getImageURL())
                    .toString()
            );
            return;
        }
        // The campaign is shown only if its times check passes for the application context.
        if (campaign.checkTimes(getEMMAController().getApplicationContext(), true)) {
            getEMMAController().showCampaign(campaign);
        }
    }

    public void closeAdBall() {
        if (adBall != null) {
            adBall.close();
            // Clearing the reference makes a second call do nothing.
            adBall = null;
        }
    }
}
