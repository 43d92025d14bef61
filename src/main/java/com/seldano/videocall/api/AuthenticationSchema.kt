package com.seldano.videocall.api

import `$`.rq1
import androidx.annotation.Keep

@Keep
data class AuthenticationSchema(
    @rq1(name = "access_token") val accessToken: String,
    @rq1(name = "token_type") val tokenType: String,
    @rq1(name = "session_token") val sessionToken: String,
    @rq1(name = "profile") val profileData: ProfileData
)
