// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One field of a native ad: a value, or a container of repeated groups of fields. */
public class EMMANativeAdField implements Serializable {

    private final String fieldValue;
    private final List<Map<String, EMMANativeAdField>> fieldContainer;

    public EMMANativeAdField(String fieldValue) {
        this.fieldValue = fieldValue;
        this.fieldContainer = null;
    }

    public EMMANativeAdField(List<Map<String, EMMANativeAdField>> fieldContainer) {
        this.fieldValue = null;
        this.fieldContainer = fieldContainer;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public List<Map<String, EMMANativeAdField>> getFieldContainer() {
        return fieldContainer;
    }
}
