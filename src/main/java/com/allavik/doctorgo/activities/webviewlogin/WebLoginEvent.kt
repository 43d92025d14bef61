/*
 * Pairs an action name with an untyped payload of any kind.
 */
package com.allavik.doctorgo.activities.webviewlogin

data class WebLoginEvent(
    val action: String,
    val payload: Any
)
