/*
 * Forwards tracking events to the EMMA SDK, using the event name and at most one attribute. The
 * attribute is attached only when info is given, the event names an attribute key and the info
 * carries a value.
 */
package app.core

import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingAttributeInfo
import com.seldano.mdtrackinglib.data.TrackingInfo
import io.emma.android.EMMA
import io.emma.android.model.EMMAEventRequest

object TrackingRouter : TrackingProvider {

    override fun track(event: TrackingEvent, info: TrackingInfo?) {
        val mapsEventRequest = EMMAEventRequest(event.name)

        // A null info passes the cast; any other TrackingInfo subtype throws ClassCastException
        // here.
        val trackingAttributeInfo = info as TrackingAttributeInfo?

        if ((info != null) && (event.attribute != null) && (trackingAttributeInfo!!.attribute != null)) {
            val attributeMap = HashMap<String, Any>()
            attributeMap[event.attribute!!] = trackingAttributeInfo.attribute!!

            mapsEventRequest.attributes = attributeMap
        }

        // The event is sent whether or not an attribute was attached.
        EMMA.getInstance().trackEvent(mapsEventRequest)
    }
}
