// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A native-ad campaign: named fields that the app lays out itself. The stand-in shows none of its own;
 * a run or test builds one and hands it to EMMA.getInstance().putNativeAd(templateId, ad).
 */
public class EMMANativeAd extends EMMACampaign {

    private final Map<String, EMMANativeAdField> nativeAdContent = new LinkedHashMap<>();
    private boolean showOnWebView;

    public EMMANativeAd() {
        super(Type.NATIVEAD);
    }

    public Map<String, EMMANativeAdField> getNativeAdContent() {
        return nativeAdContent;
    }

    public boolean showOnWebView() {
        return showOnWebView;
    }

    public void setShowOnWebView(boolean showOnWebView) {
        this.showOnWebView = showOnWebView;
    }
}
