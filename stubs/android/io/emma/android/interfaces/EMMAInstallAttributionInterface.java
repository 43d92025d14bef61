// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

import io.emma.android.model.EMMAInstallAttribution;

public interface EMMAInstallAttributionInterface {
    void onAttributionReceived(EMMAInstallAttribution attribution);
}
