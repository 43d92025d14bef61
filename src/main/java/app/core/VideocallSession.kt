/*
 * A facade over ConsultationType: every property and function reads or writes ConsultationType
 * fields, so several names alias one value. videocallInfo, currentInfo and consultationInfo share
 * one field, as do setDoctor and setModerator, and eventListener and callback. Only
 * screenCaptureAllowed is stored here.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.models.Doctor

/**
 * The call screen's view of the session that [ConsultationType] keeps: the current call, its
 * doctor, the user and the host's callback.
 */
object VideocallSession {

    var videocallInfo: VideocallInfo
        get() = ConsultationType.videocallInfo
        set(value) {
            ConsultationType.videocallInfo = value
        }

    var currentInfo: VideocallInfo
        get() = ConsultationType.videocallInfo
        set(value) {
            ConsultationType.videocallInfo = value
        }

    val consultationInfo: VideocallInfo get() = ConsultationType.videocallInfo

    /** Screenshots of the call screen are blocked unless this is set. */
    var screenCaptureAllowed = false

    val eventListener: ConsultationCallback? get() = ConsultationType.consultationCallback

    val callback: ConsultationCallback? get() = ConsultationType.consultationCallback

    fun getDoctor(): Doctor? = ConsultationType.doctor

    fun setDoctor(doctor: Doctor?) {
        ConsultationType.doctor = doctor
    }

    fun setModerator(doctor: Doctor?) = setDoctor(doctor)

    fun doctor(): Doctor? = ConsultationType.doctor

    fun getUserHash(): String? = ConsultationType.userHash

    /** The company's API key that the NPS requests carry. */
    fun getAuthToken(): String? = ConsultationType.apiKey

    /**
     * Null after clear until a new room is set.
     */
    fun roomName(): String? = ConsultationType.roomId

    /**
     * Forgets the consultation and room of a call that has ended, and that it is live; its
     * participants stay for the reason the user may still send.
     */
    fun clear() {
        ConsultationType.consultationId = null
        ConsultationType.roomId = null
        ConsultationType.videocallInfo.status = null
    }
}
