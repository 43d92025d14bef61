package com.seldano.videocall.api

import `$`.rq1
import androidx.annotation.Keep

@Keep
data class Configuration(
    @rq1(name = "min_app_version") val minAppVersion: String? = null,
    @rq1(name = "payment_with_google") val paymentWithGoogle: Boolean? = null,
    @rq1(name = "show_sms_login") val showSmsLogin: Boolean? = null,
    @rq1(name = "welcome_message_professionals") val welcomeMessageProfessionals: String? = null
)
