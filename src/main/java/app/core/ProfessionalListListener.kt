/*
 * Deep-link callback that acts only on deep links coming from the list. For those it tracks an
 * access event with the professional's public name and stores an incremented open-chat counter.
 * Timeouts and dismissals do nothing.
 */
package app.core

import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingAttributeInfo

class ProfessionalListListener : DeepLinkCallback {

    override fun onTimeout(professionalId: Long) {

    }

    override fun onDismiss() {

    }

    override fun onDeepLink(
        professionalId: Long,
        publicName: String,
        fromList: Boolean,
        professionalAvailable: Boolean
    ): Boolean {
        // Returns true only for list-originated links; any other link does nothing and returns
        // false.
        if (fromList) {
            AnalyticsTracker.instance.track(
              TrackingCategory.EMMATRACK, TrackingEvent.AccessToProfessional, TrackingAttributeInfo(
                publicName
              )
            )
            AppConfig.instance.let { config ->
                val openChatCounter: Long = config.getOpenChatCounter() + 1
                Coroutines.saveValue(config.context, "openChatCounter", openChatCounter.toString())
            }
            return true
        }
        return false
    }
}
