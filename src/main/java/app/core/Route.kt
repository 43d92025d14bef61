package app.core

import com.seldano.videocall.domain.model.VideocallListResponse

/**
 * Route is sealed, so a when over it needs no else branch.
 */
sealed class Route {

    object ConflictRoute : Route()

    data class ErrorCreate(val errorCode: Int) : Route()

    object IdleRoute : Route()

    data class GetCurrentSuccess(val participants: List<VideocallListResponse>) : Route()

    object CancelledRoute : Route()

    object DismissedRoute : Route()
}
