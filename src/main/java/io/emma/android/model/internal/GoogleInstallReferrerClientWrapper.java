/*
 * Adapts the Google Play Install Referrer client to the SDK's own facade, so callers work with
 * InstallReferrerClientWrapperFacade and its listener wrapper instead of the library types.
 * getInstallReferrer needs a connection that startConnection has reported as ready through the
 * setup callback, and endConnection releases it.
 */
package io.emma.android.model.internal;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import io.emma.android.interfaces.InstallReferrerClientWrapperFacade;
import io.emma.android.interfaces.InstallReferrerStateListenerWrapper;

public class GoogleInstallReferrerClientWrapper implements InstallReferrerClientWrapperFacade {
    public InstallReferrerClient referrerClient;

    public GoogleInstallReferrerClientWrapper(Context context) {
        referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void endConnection() {
        referrerClient.endConnection();
    }

    @Override
    public ReferrerDetailsWrapper getInstallReferrer() throws RemoteException {
        return ReferrerDetailsWrapper.createFromGoogle(referrerClient.getInstallReferrer());
    }

    @Override
    public void startConnection(InstallReferrerStateListenerWrapper listenerWrapper) {
        // Each library callback is passed straight to the wrapper listener, with the same response
        // code.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                listenerWrapper.onInstallReferrerSetupFinished(responseCode);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                listenerWrapper.onInstallReferrerServiceDisconnected();
            }
        });
    }

    @Override
    public int getSuccessCode() {
        return InstallReferrerClient.InstallReferrerResponse.OK;
    }

    /**
     * Returns a fixed -1 rather than a library constant, for comparing with the codes passed to
     * the listener.
     */
    @Override
    public int getDisconnectedCode() {
        return -1;
    }
}
