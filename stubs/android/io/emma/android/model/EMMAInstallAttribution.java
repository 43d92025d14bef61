// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

/**
 * Where an install came from: a status ("organic", ...) and the campaign, if any. The stand-in knows of
 * none; a run or test hands one to EMMA.getInstance().setInstallAttribution(attribution).
 */
public class EMMAInstallAttribution {

    private final String status;
    private final Campaign campaign;

    public EMMAInstallAttribution(String status, Campaign campaign) {
        this.status = status;
        this.campaign = campaign;
    }

    public String getStatus() {
        return status;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public static class Campaign {
        private final String source;

        public Campaign(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }
}
