/*
 * Declares the videocall server operations the use cases call. Each returns a Result holding
 * either its value or an Exception, rather than throwing. Several return the HTTP status code as
 * their value, so the caller decides what a code means.
 */
package app.core

import com.seldano.videocall.domain.model.NPSInfo
import com.seldano.videocall.domain.model.NPSListResponse
import com.seldano.videocall.domain.model.StatusBody
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallListResponse

/**
 * The videocall server as the use cases see it (implemented by ClientFactory). Calls block, so
 * they run off the main thread.
 */
interface NpsRepository {
    /** Signs the user's participant in to its call; the value is the HTTP code. */
    fun signIn(token: String): Result<Int, Exception>

    /** The user's participations that are on hold, assigned or on going. */
    fun getStartedVideocall(token: String): Result<List<VideocallListResponse>, Exception>

    /**
     * Changes the status of one participation, found by its session id, with the new status in the
     * body; success carries no value.
     */
    fun changeStatusVideocall(sessionId: String, statusBody: StatusBody): Result<Unit, Exception>

    /**
     * Creates the NPS survey for the token's call; the value is the HTTP code.
     */
    fun createNPS(token: String, npsInfo: NPSInfo): Result<Int, Exception>

    /** The value is the HTTP code (201 when created). */
    fun createVideocall(videocallInfo: VideocallInfo): Result<Int, Exception>

    /** The participants of one call. */
    fun getCurrentVideocall(token: String): Result<List<VideocallListResponse>, Exception>

    /**
     * Looks up NPS surveys by specialisation code and patient id; unlike the calls above, it takes
     * no token.
     */
    fun getUrlNPS(specialisationCode: String, patientId: String): Result<List<NPSListResponse>, Exception>

    /** Reports an error of the customer's side of a video consultation. */
    fun reportCustomerError(consultationId: Int, error: VideocallError): Result<Unit, Exception>

    /** Reports an error of the professional's side (the subscribed stream). */
    fun reportProfessionalError(consultationId: Int, error: VideocallError): Result<Unit, Exception>
}

/** ClientFactory's name for [NpsRepository]. */
typealias Repository = NpsRepository
