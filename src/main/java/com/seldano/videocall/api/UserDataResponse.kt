package com.seldano.videocall.api

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Response containing the user's data, including whether video call is enabled
 */
@Keep
data class UserDataResponse(
    val data: UserData
) {
    @Keep
    data class UserData (
        @Json(name = "features") val features: Features?
    ) {
        /**
         * videoCall is non-nullable here, unlike ProfileData.Features, though the whole features
         * object may still be null.
         */
        data class Features (
            @Json(name = "video_call") val videoCall: Boolean
        )
    }
}
