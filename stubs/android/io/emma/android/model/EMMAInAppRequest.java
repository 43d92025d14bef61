// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

import io.emma.android.interfaces.EMMARequestListener;

/** Asks for an in-app communication of one type. */
public class EMMAInAppRequest {

    private final EMMACampaign.Type type;
    private EMMARequestListener requestListener;

    public EMMAInAppRequest(EMMACampaign.Type type) {
        this.type = type;
    }

    public EMMACampaign.Type getType() {
        return type;
    }

    public EMMARequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(EMMARequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
