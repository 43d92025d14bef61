/*
 * Base for objects sent to the server. Each instance collects its payload in a params map, keyed
 * by strings that EMMAKeysController resolves from ServerKey values. The constructor stamps the
 * local time and time zone, may add an impression flag, and draws a random id. setDevice, setEid
 * and setAttributes then copy more values in through setValue, which drops nulls. Subclasses use
 * the two abstract methods to decide how the object is treated on error and whether it runs at
 * once.
 */
package io.emma.android.model.internal;

import io.emma.android.controllers.EMMAKeysController;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class EMMATransmitObject {

    public Map<String,Object> params = new HashMap<>();
    public String id;
    public String action;
    public String type;

    /**
     * Formats the current moment in the device's default time zone to the second, with no zone
     * suffix, since the zone is sent as a separate param.
     */
    private String getTimeStamp() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(date);
    }

    public EMMATransmitObject() {
        setValue(EMMAKeysController.ServerKey.TIMESTAMP, getTimeStamp());
        setValue(EMMAKeysController.ServerKey.TIMEZONE, EMMAUtils.getTimeZone());

        if ("check".equals(getAction()) || "event".equals(getType())) {
            //we ask to add the emma_impression_delegate on the http request related with check request
            //we ask to add the emma_impression_delegate on the http request related with event request
            setValue(EMMAKeysController.ServerKey.EMMA_IMPRESSION_DELEGATE, true);
        }

        // Each object gets a new random id, so two objects with the same content still differ.
        id = UUID.randomUUID().toString();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public abstract boolean removeOnError();
    public abstract boolean isImmediateOperation();

    public void setType(String type) {
        this.type = type;
    }

    /**
     * UDID and DEVICE_ID both get the device UUID. The five location values are written only when
     * location info exists, and a null city, country or state is skipped by setValue.
     */
    public void setDevice(EMMADevice device) {
        setValue(EMMAKeysController.ServerKey.UDID, device.getUUID());
        setValue(EMMAKeysController.ServerKey.UDID_TYPE, device.getUdidType());
        setValue(EMMAKeysController.ServerKey.DEVICE_ID, device.getUUID());
        setValue(EMMAKeysController.ServerKey.DEVICE, device.getModel());
        setValue(EMMAKeysController.ServerKey.APP_VERSION, device.getSoftwareInfo().getAppVersion());
        setValue(EMMAKeysController.ServerKey.SDKBUILD, device.getSoftwareInfo().getSdkBuild());
        setValue(EMMAKeysController.ServerKey.LANGUAGE, device.getSoftwareInfo().getLanguage());
        setValue(EMMAKeysController.ServerKey.OS_VERSION, device.getFirmwareInfo().getOsVersion());
        setValue(EMMAKeysController.ServerKey.OS_BUILD, device.getFirmwareInfo().getOsBuild());
        if (device.getLocationInfo() != null) {
            setValue(EMMAKeysController.ServerKey.LATITUDE, device.getLocationInfo().getLocation().getLatitude());
            setValue(EMMAKeysController.ServerKey.LONGITUDE, device.getLocationInfo().getLocation().getLongitude());
            setValue(EMMAKeysController.ServerKey.CITY, device.getLocationInfo().getCity());
            setValue(EMMAKeysController.ServerKey.COUNTRY, device.getLocationInfo().getCountry());
            setValue(EMMAKeysController.ServerKey.STATE, device.getLocationInfo().getState());
        }
    }

    /**
     * Zero or negative ids are ignored, so SDKUSERID stays unset instead of holding a placeholder.
     */
    public void setEid (int eid) {
        if (eid > 0) {
            setValue(EMMAKeysController.ServerKey.SDKUSERID, eid);
        }
    }

    public Object getValue(EMMAKeysController.ServerKey key) {
        return params.get(EMMAKeysController.getInstance().getKey(key));
    }

    /**
     * A null value is logged and not stored, so it never clears a value already held under that
     * key.
     */
    public void setValue(EMMAKeysController.ServerKey key, Object value) {
        if (value != null) {
            params.put(EMMAKeysController.getInstance().getKey(key), value);
        } else {
            EMMALog.d("Cannot assign null value for " + EMMAKeysController.getInstance().getKey(key));
        }
    }

    /**
     * Throws UnsupportedOperationException when no action was set; getType below follows the same
     * rule.
     */
    public String getAction() {
        if (action == null) {
            throw new UnsupportedOperationException();
        }

        return action;
    }

    public void setAttributes(Map<String,Object> attributes) {
        setValue(EMMAKeysController.ServerKey.EVENT_ATTRIBUTES, attributes);
    }

    /**
     * Returns null when no attributes were set; the generic cast is unchecked, so wrong entry
     * types fail only where entries are read.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getAttributtes() {
        return (Map<String,Object>)getValue(EMMAKeysController.ServerKey.EVENT_ATTRIBUTES);
    }

    /**
     * Returns the live map, so changes made by the caller end up in the sent payload.
     */
    public Map<String,Object> getParams() {
        return params;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        if (type == null) {
            throw new UnsupportedOperationException();
        }

        return type;
    }
}
