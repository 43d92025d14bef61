/*
 * Process-wide singleton of the call screen's inputs. repository and callStats are not stored
 * here; each access reads them from ConsultationType. The other fields keep the last value
 * assigned until someone resets them.
 */
package app.core

import com.seldano.videocall.api.ConsultationResponse
import com.seldano.videocall.fcm.VideocallPush
import com.seldano.videocall.models.Doctor

/**
 * What the one-to-one call screen connects with: the OpenTok session and token of the video call,
 * the doctor and the consultation. Whoever opens the screen sets them first.
 */
object VideoCallState {

    /**
     * Starts false and changes only when a caller sets it.
     */
    var allowScreenshots = false

    val repository: NpsRepository?
        get() = ConsultationType.repository

    var videocall: VideocallPush.Videocall? = null

    var doctor: Doctor? = null

    var consultation: ConsultationResponse.Consultation? = null

    /** The host's callback that hears the call's status and duration. */
    val callStats: ConsultationCallback?
        get() = ConsultationType.consultationCallback

    /** The call's duration in seconds, once known. */
    var callDuration: Long? = null
}
