/*
 * Routes analytics events and in-app message requests to the EMMA SDK and keeps the install
 * attribution state in a singleton. trackEvent, and its alias track, forward an event to
 * EmmaTracker only if the event is listed in trackingEvents. trackBanner and requestInAppMessage
 * turn a BannerSlot into an EMMA in-app request. fetchInstallAttributionInfo asks EMMA for
 * attribution, and onInstallAttribution writes the result into installAttributionInfo.
 * trackingEvents must be assigned before any event is tracked.
 */
package app.core

import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.InstallAttributionInfo
import com.seldano.mdtrackinglib.data.TrackingInfo
import io.emma.android.EMMA
import io.emma.android.interfaces.EMMAInAppMessageInterface
import io.emma.android.interfaces.EMMARequestListener
import io.emma.android.model.EMMACampaign
import io.emma.android.model.EMMAInAppRequest
import io.emma.android.model.EMMAInstallAttribution
import kotlin.properties.Delegates

object AnalyticsTracker {
    /** The tracker itself, under the names its callers use. */
    @JvmField val instance = this
    @JvmField val tracker = this
    @JvmField val emma = this
    /** The analytics user id (EMMA's udid or the installation guid). */
    var userId: String? = null
    lateinit var trackingCategory: TrackingCategory
    /**
     * Reading this before its first assignment throws IllegalStateException.
     */
    var notificationIcon by Delegates.notNull<Int>()
    var installAttributionInfo: InstallAttributionInfo? = null
    /**
     * Allow-list checked by trackEvent; it is dereferenced with !!, so calling trackEvent while it
     * is null throws.
     */
    var trackingEvents: List<TrackingEvent>? = null

    fun trackEvent(
        category: TrackingCategory,
        event: TrackingEvent,
        info: TrackingInfo?
    ) {
        // An event missing from trackingEvents is dropped without any call to EmmaTracker.
        if (trackingEvents!!.contains(event) &&
            TrackingEvent.values().contains(event)
        ) {
            when (category) {
                TrackingCategory.EMMATRACK -> {
                    EmmaTracker.track(
                        event = event,
                        trackingInfo = info
                    )
                }
                // EMMAANDFIREBASE takes the same EmmaTracker path as EMMATRACK; every other
                // category does nothing.
                TrackingCategory.EMMAANDFIREBASE -> {
                    EmmaTracker.track(
                        event = event,
                        trackingInfo = info
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Same filtering and routing as trackEvent.
     */
    fun track(category: TrackingCategory, trackingEvent: TrackingEvent, trackingAttributeInfo: TrackingInfo?) =
        trackEvent(category, trackingEvent, trackingAttributeInfo)

    fun trackBanner(slot: BannerSlot) = requestInAppMessage(slot)

    fun requestInAppMessage(slot: BannerSlot) {
        // One-to-one mapping from slot to campaign type; this when is used as an expression, so a
        // new BannerSlot value will not compile until it is mapped here.
        val type = when (slot) {
            BannerSlot.BANNER -> EMMACampaign.Type.BANNER
            BannerSlot.STARTVIEW -> EMMACampaign.Type.STARTVIEW
            BannerSlot.ADBALL -> EMMACampaign.Type.ADBALL
            BannerSlot.STRIP -> EMMACampaign.Type.STRIP
        }
        val request = EMMAInAppRequest(type)
        // The listener is attached before getInAppMessage sends the request, so its callbacks are
        // in place when EMMA reports back.
        request.setRequestListener(object : EMMARequestListener {
            override fun onSuccess(campaignId: String, containsData: Boolean) {
                val tag = "OnSuccess Campaign id: $campaignId containsData: $containsData with type: $type"
            }

            override fun onStarted(campaignId: String) {
                val tag = "OnStarted Campaign id:  ${campaignId} with type: $type"
            }

            override fun onFailed(campaignId: String) {
                val tag = "OnFailed Campaign id ${campaignId} FAILED with type: $type"
            }
        })

        EMMA.getInstance().getInAppMessage(request)
        EMMA.getInstance().addInAppMessageListener(object : EMMAInAppMessageInterface {
            override fun onShown(campaign: EMMACampaign?) {

            }

            override fun onClose(campaign: EMMACampaign?) {

            }

            override fun onHide(campaign: EMMACampaign?) {

            }

        })
    }

    /**
     * The source is kept in a fresh InstallAttributionInfo whose campaign is filled in by the EMMA
     * callback.
     */
    fun fetchInstallAttributionInfo(source: String?): InstallAttributionInfo? {
        val info = InstallAttributionInfo(null, source)
        EMMA.getInstance().getInstallAttributionInfo { emmaInstallAttribution ->
            onInstallAttribution(
                info,
                emmaInstallAttribution
            )
        }
        // Returns whatever installAttributionInfo holds at this moment, which reflects this
        // request only if the callback has already run.
        return installAttributionInfo
    }

    fun onInstallAttribution(
        info: InstallAttributionInfo?,
        attribution: EMMAInstallAttribution?
    ) {
        // A null attribution leaves installAttributionInfo unchanged.
        if (attribution != null) {
            if (info != null) {
                val isOrganic = "organic"
                // For example, status "organic" gives "organic"; a missing campaign or source
                // gives the literal "null"; otherwise the source's toString().
                info.campaign = (if (attribution.status == isOrganic) isOrganic else if (attribution.campaign == null || attribution.campaign!!.source == null) "null" else attribution.campaign!!.source
                    .toString())
            }
            // Stored even when info is null, which clears the previous value.
            installAttributionInfo = info
        }
    }
}
