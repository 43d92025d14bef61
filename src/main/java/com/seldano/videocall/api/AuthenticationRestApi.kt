package com.seldano.videocall.api

import `$`.c92
import `$`.n12
import `$`.t72
import `$`.u82
import `$`.x82

interface AuthenticationRestApi {
    @x82("api/v3/auth/login")
    @u82("ApiKeyRequired: true", "accept: application/json")
    fun login(
        @c92("user_token") token: String,
        @c92("installation_guid") userGuid: String
    ): n12<t72<AuthenticationSchema>>

    @x82("api/v3/auth/refresh")
    @u82("ApiKeyRequired: true", "AuthRequired: true", "accept: application/json")
    fun refresh(): n12<t72<AuthenticationSchema>>


    @x82("api/v3/auth/logout")
    @u82("ApiKeyRequired: true", "accept: application/json")
    fun logout(): n12<t72<Void>>
}
