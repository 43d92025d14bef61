/*
 * Reads attribution data from deep-link URLs, then stores or forwards it. trackAttributionIfNeeded
 * parses the query parameters and sends the URL down one of two paths: retargeting (ecid, aw and
 * rt=true) or basic (entw). Web addresses must be on a known powlink domain. Retargeting campaigns
 * are reported as engagement clicks and saved in the data controller, keyed by hash source. Basic
 * campaigns are only reported. The addAttributionCampaignIfNeeded methods attach the campaigns
 * that are still valid to outgoing data under e_attribution_ecid, and remove expired ones while
 * collecting them.
 */
package io.emma.android.controllers;

import app.core.AttributionCampaignJsonList;

import android.net.Uri;

import com.google.gson.Gson;

import io.emma.android.EMMA;
import io.emma.android.model.AttributionCampaign;
import io.emma.android.model.EMMAEventRequest;
import io.emma.android.model.internal.EMMATransmitObject;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUrlUtils;
import io.emma.android.utils.EMMAUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class EMMAAttributionController extends EMMABaseController {

    /**
     * Lock held while valid campaigns are collected (which also removes expired ones) and while
     * the migrated campaign is saved.
     */
    public final Object syncObject = new Object();
    public EMMADataController dataController;
    /**
     * Matched as substrings of the URL host in isValidPowlink.
     */
    public final String[] defaultPowlinkDomains = {
            "powlink.io",
            "powlink-beta.emma.io",
            "powlink-pre.emma.io",
            "pow.link"
    };
    /**
     * Removed from the parameters before they are saved or sent, so only campaign-specific
     * parameters remain.
     */
    public final String[] reservedUrlParams = {
            "ecid", "aw", "rt", "entw"
    };

    public EMMAAttributionController(EMMAController emmaController) {
        super(emmaController);
        dataController = emmaController.getDataController();
        // Runs during construction, so a campaign stored in the old format is moved into the map
        // before anything reads it.
        migrateAttributionCampaign();
    }

    public void trackAttributionIfNeeded(Uri url) {
        Map<String, String> urlParams = EMMAUrlUtils.getUrlParams(url);
        if (urlParams.size() > 0) {
            // Retargeting is checked first, so a URL that carries both the retargeting keys and
            // entw is handled only as retargeting.
            if (isReTargetingUrl(url, urlParams)) {
                treatReTargetingAttr(urlParams);
            } else if (isBasicUrl(url, urlParams)) {
                treatBasicAttr(urlParams);
            }
        }
    }

    private boolean isReTargeting(Map<String, String> urlParams) {
        // rt must be exactly the string "true"; any other value makes the URL non-retargeting.
        return (urlParams.size() > 0
                && urlParams.containsKey("ecid")
                && urlParams.containsKey("aw")
                && urlParams.containsKey("rt")
                && urlParams.get("rt").equals("true"));
    }

    public boolean isReTargetingUrl(Uri url, Map<String, String> urlParams) {
        if (!isReTargeting(urlParams)) {
            return false;
        }

        // Non-web deep links skip the domain check; web addresses must also be powlinks.
        if (EMMAUrlUtils.isWebAddress(url.toString())) {
            return isValidPowlink(url);
        }

        return true;
    }

    public boolean isBasicUrl(Uri url, Map<String, String> urlParams) {
        // A web address on an unknown domain is rejected before entw is checked; a custom-scheme
        // link only needs entw.
        if (EMMAUrlUtils.isWebAddress(url.toString()) && !isValidPowlink(url)) {
            return false;
        }
        if (!urlParams.containsKey("entw")) {
            return false;
        }
        return true;
    }

    public void treatReTargetingAttr(Map<String, String> urlParams) {
        try {
            // Integer.parseInt on aw throws for a value such as "abc". The catch below then skips
            // both the click event and the save.
            AttributionCampaign campaign = createRetargetingCampaign(urlParams);
            // The click event is sent before the save; the reserved parameters have already been
            // removed from the params.
            sendEngagementClick(campaign);
            createOrUpdateCampaign(campaign);
        } catch (NumberFormatException e) {
            EMMALog.e("Invalid attribution window");
        }
    }

    public void treatBasicAttr(Map<String, String> urlParams) {
        AttributionCampaign campaign = createBasicCampaign(urlParams);
        sendBasicClick(campaign);
    }

    public void addAttributionCampaignIfNeeded(EMMATransmitObject object) {
        AttributionCampaignJsonList attrCampaigns = getEMMAController().getAttributionController().getValidAttrCampaigns();
        // Attributes change only when at least one campaign is valid. Existing attributes are
        // copied into a new map, and e_attribution_ecid is added or overwritten.
        if (attrCampaigns.campaigns.size() > 0) {
            HashMap<String, Object> params = new HashMap<>();
            if (object.getAttributtes() != null) {
                params.putAll(object.getAttributtes());
            }
            params.put("e_attribution_ecid", attrCampaigns);
            object.setAttributes(params);
        }
    }

    public void addAttributionCampaignIfNeeded(Map<String, Object> params) {
        JSONArray attrCampaigns = getEMMAController().getAttributionController().getValidAttrCampaignsLegacy();
        if (attrCampaigns.length() > 0) {
            HashMap<String, Object> parameters = new HashMap<>();
            // The legacy variant works on a raw parameter map. It rebuilds the event-attributes
            // entry as a new HashMap that keeps the previous entries and adds the campaign array;
            // the cast expects that entry to be a HashMap.
            if (params.containsKey(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.EVENT_ATTRIBUTES))) {
                parameters.putAll((HashMap) params.get(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.EVENT_ATTRIBUTES)));
            }
            parameters.put("e_attribution_ecid", attrCampaigns);
            params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.EVENT_ATTRIBUTES), parameters);
        }
    }

    // Collects campaigns still inside their attribution window and drops the expired ones
    private AttributionCampaignJsonList getValidAttrCampaigns() {
        synchronized (syncObject) {
            Map<String, AttributionCampaign> campaigns = getCurrentAttributionCampaigns();
            AttributionCampaignJsonList json = new AttributionCampaignJsonList();

            for (AttributionCampaign campaign : campaigns.values()) {
                if (campaign == null) {
                    continue;
                }

                if (currentHasValidWindow(campaign)) {
                    json.add(campaign.toJson());
                } else {
                    // Reading is also cleanup: any campaign whose window has passed is deleted
                    // from storage here.
                    dataController.removeAttributionCampaign(campaign.getHashSource());
                }
            }

            return json;
        }
    }

    private JSONArray getValidAttrCampaignsLegacy() {
        synchronized (syncObject) {
            Map<String, AttributionCampaign> campaigns = getCurrentAttributionCampaigns();
            JSONArray json = new JSONArray();

            try {
                for (AttributionCampaign campaign : campaigns.values()) {
                    if (campaign == null) {
                        continue;
                    }

                    if (currentHasValidWindow(campaign)) {
                        json.put(campaign.toJsonLegacy());
                    } else {
                        dataController.removeAttributionCampaign(campaign.getHashSource());
                    }
                }
            } catch (Exception e) {
                EMMALog.e("Error creating attribution campaign json");
            }

            return json;
        }
    }

    private AttributionCampaign createRetargetingCampaign(Map<String, String> params) {
        AttributionCampaign campaign = new AttributionCampaign();
        // The hash source is the key under which the campaign is stored and looked up again.
        campaign.setHashSource(params.get("ecid"));
        campaign.setAttributionWindow(Integer.parseInt(params.get("aw")));

        // This changes the caller's map. It runs after ecid and aw are read, so their values are
        // already captured.
        removeReservedUrlParams(params);

        campaign.setParams(params);

        return campaign;
    }

    private AttributionCampaign createBasicCampaign(Map<String, String> params) {
        AttributionCampaign campaign = new AttributionCampaign();
        campaign.setHashSource(params.get("entw"));

        removeReservedUrlParams(params);

        campaign.setParams(params);

        return campaign;
    }

    private void createOrUpdateCampaign(AttributionCampaign campaign) {
        HashMap<String, AttributionCampaign> currentCampaigns = getCurrentAttributionCampaigns();
        AttributionCampaign current = currentCampaigns.get(campaign.getHashSource());

        // A new hash source is stored as new; a repeated one replaces the stored entry under the
        // same key.
        if (current == null) {
            addNewCampaign(campaign);
        } else {
            updateCampaign(campaign, current);
        }
    }

    private void addNewCampaign(AttributionCampaign campaign) {
        // The created date is set only when the campaign is first stored.
        campaign.setCreated(EMMAUtils.getDefaultDate());
        dataController.saveAttributionCampaigns(campaign);
    }

    private void updateCampaign(AttributionCampaign newCampaign, AttributionCampaign oldCampaign) {
        // Keeping the original created date means a repeat click does not extend the window. For
        // example, with aw=24, a first click at 10:00 and a second at 20:00, the campaign still
        // expires at 10:00 the next day.
        newCampaign.setCreated(oldCampaign.getCreated());
        newCampaign.setUpdated(EMMAUtils.getDefaultDate());
        dataController.saveAttributionCampaigns(newCampaign);
    }

    private boolean currentHasValidWindow(AttributionCampaign campaign) {
        if (campaign != null) {
            Date campaignExpirationDate = EMMAUtils.addHoursToDate(campaign.getCreated(), campaign.getAttributionWindow());
            // The window is counted in hours from the created date. For example, created at 12:00
            // with a window of 48 means valid while the current time is before 12:00 two days
            // later.
            return EMMAUtils.getDefaultDate().before(campaignExpirationDate);
        } else {
            return false;
        }
    }

    private HashMap<String, AttributionCampaign> getCurrentAttributionCampaigns() {
        return dataController.getAttributionCampaigns();
    }

    public boolean isValidPowlink(Uri url) {
        String host = url.getHost();
        for (String defaultDomain : defaultPowlinkDomains) {
            // Substring match, so a host such as sub.pow.link matches the default domain pow.link.
            if (host.contains(defaultDomain)) {
                return true;
            }
        }
        // Domains from the configuration are checked only after the defaults; a null or empty list
        // means only the defaults count.
        EMMAConfig config = EMMAConfig.getInstance(getEMMAController().getApplicationContext());
        String[] domains = config.getPowlinkDomains();
        if (domains != null && domains.length > 0) {
            for (String domain : domains) {
                if (host.contains(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendBasicClick(AttributionCampaign campaign) {
        HashMap<String, Object> details = new HashMap<>();
        details.put("e_attribution_type", "e_click_basic");
        details.put("e_ecid", campaign.getHashSource());

        Map<String, String> params = campaign.getParams();
        if (params == null) {
            // A null parameter map is sent as an empty JSON object, "{}".
            params = new HashMap<>();
        }
        Gson gson = new Gson();
        // Gson serializes the parameters into a JSON string, so e_params carries a string, not a
        // nested map.
        String params_json = gson.toJson(params);
        details.put("e_params", params_json);

        EMMAEventRequest request = new EMMAEventRequest("emma_auto_event");
        request.setAttributes(details);
        EMMA.getInstance().trackEvent(request);
    }

    private void sendEngagementClick(AttributionCampaign campaign) {
        HashMap<String, Object> details = new HashMap<>();
        details.put("e_attribution_type", "e_click_engagement");
        details.put("e_ecid", campaign.getHashSource());
        // Only the engagement event includes the attribution window; the basic event has no
        // window.
        details.put("e_attrw", campaign.getAttributionWindow());

        Map<String, String> params = campaign.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        Gson gson = new Gson();
        String params_json = gson.toJson(params);
        details.put("e_params", params_json);

        EMMAEventRequest request = new EMMAEventRequest("emma_auto_event");
        request.setAttributes(details);
        EMMA.getInstance().trackEvent(request);
    }

    /**
     * Removes ecid, aw, rt and entw from the map it is given.
     */
    private void removeReservedUrlParams(Map<String, String> urlParams) {
        for (String param : reservedUrlParams) {
            if (urlParams.containsKey(param)) {
                urlParams.remove(param);
            }
        }
    }

    // Moves a campaign stored in the old single-campaign format into the campaign map
    private void migrateAttributionCampaign() {
        // Reads the single campaign kept in the old format; it is deleted there and then saved
        // into the campaign map.
        AttributionCampaign oldCampaign = dataController.getAttributionCampaign();
        if (oldCampaign != null) {
            dataController.removeAttributionCampaign();
            synchronized (syncObject) {
                dataController.saveAttributionCampaigns(oldCampaign);
            }
        }
    }
}
