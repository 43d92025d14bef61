/*
 * Describes one video call participant with snake_case properties; only user, name and role have
 * no defaults, so every constructor call must pass them, and role is the only one of these that
 * cannot be null.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class ParticipantInfo(
    var video_call: String? = null,
    var id: String? = null,
    var consultation: Int? = null,
    var user: String?,
    var name: String?,
    var image: String? = null,
    var role: String,
    var speciality: String? = null,
    var expiry_time: Int? = null,
    var is_expired: Boolean? = null,
    var type: String? = null,
    var status: String? = null,
    var argument: String? = null,
    var session: String? = null,
    var token: String? = null,
    var updated_at: String? = null,
    var started_at: String? = null,
    var time: Int = -1,
    var position: Int = -1
)
