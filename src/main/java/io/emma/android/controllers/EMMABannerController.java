/*
 * Shows banner campaigns on the current activity with optional layout parameters.
 * treatBannerResponse checks the campaign URL, and the image URL when there is one, against the
 * whitelist before asking the main controller to show it. showBanner applies the campaign's times
 * check, closes any existing banner, and builds a new one. It uses the stored parameters when they
 * apply to the current activity and default parameters otherwise.
 */
package io.emma.android.controllers;

import app.core.Strings;

import io.emma.android.messaging.EMMABannerView;
import io.emma.android.model.EMMABannerCampaign;
import io.emma.android.model.EMMABannerParams;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

public class EMMABannerController extends EMMABaseController {
    /**
     * Set from outside; while it is null, every banner is built with default parameters.
     */
    public EMMABannerParams params;
    public EMMABannerView bannerView;

    public EMMABannerController(EMMAController emmaController) {
        super(emmaController);
    }

    public void setBannerParams(EMMABannerParams params) {
        this.params = params;
    }

    public void showBanner(EMMABannerCampaign campaign) {
        // The times check runs before the old banner is closed, so a rejected campaign leaves the
        // current banner on screen.
        if (!campaign.checkTimes(getEMMAController().getApplicationContext(), true)) {
            return;
        }

        if (bannerView != null) {
            bannerView.closeBanner();
            bannerView = null;
        }

        if (!EMMAUtils.isValidActivityAtRuntime(getEMMAController().getCurrentActivity())) {
            EMMALog.d("The banner will not be shown in a null context or in activity finished or destroyed");
            return;
        }

        // Example: parameters limited to one activity class while a different activity is current,
        // so default parameters built by the Builder are used instead.
        EMMABannerParams params =
                this.params == null || !validParametersForCurrentActivity() ?
                        new EMMABannerParams.Builder().build() :
                        this.params;

        bannerView = new EMMABannerView(getEMMAController().getCurrentActivity(), getEMMAController(), campaign, params);

        bannerView.show();
    }

    public void treatBannerResponse(EMMABannerCampaign campaign) {
        if (!EMMASecurityController.getInstance().urlInWhitelist(campaign.getCampaignUrl())) {
            EMMALog.d(Strings.builder("URL of banner is not whitelisted: ")
                    .append(campaign.getCampaignUrl())
                    .toString()
            );
            return;
        }
        // The image is optional; a null image URL skips this check.
        if (campaign.getImageURL() != null &&
                !EMMASecurityController.getInstance().urlInWhitelist(campaign.getImageURL())) {
            EMMALog.d(Strings.builder("URL of image banner for smartphone is not whitelisted: ")
                    .append(campaign.getImageURL())
                    .toString()
            );
            return;
        }

        getEMMAController().showCampaign(campaign);
    }

    // Params apply when they are not limited to specific activities or include the current one
    private boolean validParametersForCurrentActivity() {
        // This reduces to: the limit list is empty, or it contains the exact class of the current
        // activity. Class objects are compared, so a subclass of a listed activity does not match.
        // The current activity has already been checked as valid before this is called.
        return (!this.params.getLimitedTo().isEmpty() &&
                this.params.getLimitedTo().contains(getEMMAController().getCurrentActivity().getClass())) ||
                this.params.getLimitedTo().isEmpty();
    }
}
