/*
 * Moshi model returned by login and refresh, mapping snake_case JSON keys onto the tokens and
 * profile data.
 */
package com.seldano.videocall.api

import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class AuthenticationSchema(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "session_token") val sessionToken: String,
    @Json(name = "profile") val profileData: ProfileData
)
