/*
 * Holds the tokens and the optional follow-up action that Gson decodes from a CLOSE login payload.
 */
package com.allavik.doctorgo.activities.webviewlogin.model

data class CloseLoginEvent(
    val session_token: String,
    val user_hash: String,
    val user_token: String,
    val action: String? = null
)
