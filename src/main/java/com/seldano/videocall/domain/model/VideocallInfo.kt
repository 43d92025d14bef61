package com.seldano.videocall.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

/**
 * Kept from shrinking. Every field defaults to null, so a no-argument instance is valid. Java
 * serialization fails unless each ParticipantInfo in participants is Serializable too.
 */
@Keep
data class VideocallInfo(
    var id: String? = null,
    var api_key: String? = null,
    var type: String? = null,
    var domain: String? = null,
    var speciality: String? = null,
    var consultation: Int? = null,
    var provider: String? = null,
    var updated_at: String? = null,
    var started_at: String? = null,
    var expiry_time: Int? = null,
    var is_expired: Boolean? = null,
    var status: String? = null,
    var group: String? = null,
    var participants: ArrayList<ParticipantInfo>? = null,
    ): Serializable {

    /**
     * A new request of the given type, as the host builds it: conferenceName names the room
     * (the professional's hash for one to one, the pool's name otherwise). The user joins as a
     * participant when the request is sent, so userId needs no field here.
     */
    constructor(userId: String?, type: String?, conferenceName: String?) : this(type = type, domain = conferenceName)
}
