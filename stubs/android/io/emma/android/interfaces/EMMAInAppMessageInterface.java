// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

import io.emma.android.model.EMMACampaign;

public interface EMMAInAppMessageInterface {
    void onShown(EMMACampaign campaign);

    void onHide(EMMACampaign campaign);

    void onClose(EMMACampaign campaign);
}
