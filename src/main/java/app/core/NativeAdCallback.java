/*
 * Bridges EMMA native ad callbacks to a NativeAdListener. A received ad is handed to the listener
 * first and then reported to EMMA as an in-app impression. Shown, hide and close events are
 * ignored.
 */
package app.core;

import io.emma.android.EMMA;
import io.emma.android.enums.CommunicationTypes;
import io.emma.android.interfaces.EMMANativeAdInterface;
import io.emma.android.model.EMMACampaign;
import io.emma.android.model.EMMANativeAd;

import org.jetbrains.annotations.Nullable;

/**
 * Defines the EMMA Native Ad Callback.
 */
public final class NativeAdCallback implements EMMANativeAdInterface {

    public final NativeAdListener handler;

    public NativeAdCallback(NativeAdListener handler) {
        this.handler = handler;
    }

    @Override
    public void onReceived(@Nullable EMMANativeAd emmaNativeAd) {
        // A null ad is dropped without notifying the listener or recording an impression.
        if (emmaNativeAd != null) {
            handler.handleNativeAd(emmaNativeAd);
            EMMA.getInstance().sendInAppImpression(CommunicationTypes.NATIVE_AD, emmaNativeAd);
        }
    }

    @Override
    public void onShown(@Nullable EMMACampaign emmaCampaign) {
    }

    @Override
    public void onHide(@Nullable EMMACampaign emmaCampaign) {
    }

    @Override
    public void onClose(@Nullable EMMACampaign emmaCampaign) {
    }
}
