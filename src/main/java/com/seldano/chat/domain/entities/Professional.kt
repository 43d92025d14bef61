/*
 * Mutable model of one professional from the backend: profile, status and connection fields,
 * video-call state, nested role, speciality and chat room, and a weekly Schedule list. Each field
 * starts from the default declared here, so the non-null ones hold a value even when nothing
 * assigns them.
 */
package com.seldano.chat.domain.entities

import androidx.annotation.Keep

/** A professional as the backend lists it; field names are the JSON keys. */
@Keep
class Professional {
    /**
     * professionalId converts this Long with toInt, which keeps only its low 32 bits.
     */
    var id: Long = 0
    var hash: String = ""
    var name: String? = null
    var title: String? = null
    var title_html: String? = null
    var avatar: String? = null
    var status: String? = null
    var saturated: String? = null
    var weight: Int? = null
    var overview: String? = null
    var collegiate_number: String? = null
    var timezone: String = "Europe/Madrid"
    var timezone_offset: Int = 0
    var next_connection_at: String? = null
    var next_disconnection_at: String? = null
    var on_holidays: Int = 0
    var is_accessible: Int = 1
    var is_vc_available: Boolean? = false
    var video_status: Int? = 0
    var relatedUserId: Int? = 0
    var app_role: AppRole = AppRole()
    var speciality: Speciality? = null
    var room: Room? = null
    /**
     * Starts empty rather than null, so callers can iterate it without a null check.
     */
    var schedules: List<Schedule> = emptyList()

    /** The id the chat and its notifications use. */
    val professionalId: Int?
        get() = id.toInt()

    @Keep
    class AppRole {
        var id: Int = 0
    }

    @Keep
    class Speciality {
        var id: Int? = null
        var name: String? = null
    }

    @Keep
    class Room {
        var id: Int = 0
        var pending_messages: Long? = 0
    }
}
