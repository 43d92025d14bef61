// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

import io.emma.android.model.EMMAPushCampaign;

/** Implemented by an activity that wants to know when an EMMA push has opened the app. */
public interface EMMANotificationInterface {
    void onPushOpen(EMMAPushCampaign push);
}
