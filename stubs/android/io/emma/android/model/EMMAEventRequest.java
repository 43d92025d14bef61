// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import java.util.Map;

/** A custom event to track: its name and optional attributes. */
public class EMMAEventRequest {

    private final String token;
    private Map<String, Object> attributes;

    public EMMAEventRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
