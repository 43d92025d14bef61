/*
 * Closed set of states: loading, success with optional action, error, auth token or failure, and
 * named events with string parameters.
 */
package com.allavik.doctorgo.activities.webviewlogin

sealed class WebLoginState {
    data class Success(
        val action: String?
    ) : WebLoginState()

    object Error : WebLoginState()
    data class FBEvents(val eventName: String, val params: Map<String, String>) :
        WebLoginState()
    data class AuthSuccess(val token: String) : WebLoginState()

    object AuthError : WebLoginState()

    object Loading : WebLoginState()
}
