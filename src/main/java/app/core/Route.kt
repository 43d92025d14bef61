/*
 * Closed set of outcomes: loading, idle, cancelled, dismissed, conflict, a numeric code, or a
 * fetched videocall list.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallListResponse

sealed class Route {

    object ConflictRoute : Route()

    data class CodeRoute(val code: Int) : Route()

    object IdleRoute : Route()

    data class GetCurrentSuccess(val list: List<VideocallListResponse>) : Route()

    object Cancelled : Route()

    object Dismissed : Route()

    object Loading : Route()
}
