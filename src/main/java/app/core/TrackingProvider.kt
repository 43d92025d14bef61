/*
 * A single-method contract; info may be null, so implementations must handle an event without it.
 */
package app.core

import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingInfo

/** A tracking back end that records an event with its info. */
interface TrackingProvider {
    fun track(event: TrackingEvent, info: TrackingInfo?)
}
