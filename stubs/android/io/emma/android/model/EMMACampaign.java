// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import java.io.Serializable;
import java.util.Map;

/** An in-app communication (banner, start view, ad ball, strip or native ad). */
public class EMMACampaign implements Serializable {

    public enum Type {
        BANNER, STARTVIEW, ADBALL, STRIP, NATIVEAD
    }

    private final Type type;
    private Integer campaignID;
    private String campaignUrl;
    private boolean canClose;
    private Map<String, String> params;
    private Integer times;

    public EMMACampaign(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Integer getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(Integer campaignID) {
        this.campaignID = campaignID;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public boolean getCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
