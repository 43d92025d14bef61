// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

import io.emma.android.model.EMMANativeAd;

/** Gets the native ad that answers an EMMA.getInAppMessage(EMMANativeAdRequest, ...) request. */
public interface EMMANativeAdInterface extends EMMAInAppMessageInterface {
    void onReceived(EMMANativeAd nativeAd);
}
