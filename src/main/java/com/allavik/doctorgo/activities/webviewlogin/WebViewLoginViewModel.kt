/*
 * Turns messages from a web login page into LiveData states that the UI observes. processEvent
 * dispatches on the message action. CLOSE parses tokens from the JSON payload, stores them in
 * AppConfig.Shared, reloads user data and authenticates the chat client, then posts Success or
 * Error. FB_SEND_EVENT extracts an event name and flat string parameters and posts FBEvents.
 * getWebViewAuth posts Loading, then AuthSuccess with a link or AuthError.
 */
package com.allavik.doctorgo.activities.webviewlogin

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.AppConfig
import app.core.AuthUseCase
import androidx.lifecycle.ViewModel
import app.core.Coroutines
import app.core.EligibilityResult.EligibilityFailure
import app.core.EligibilityResult.EligibilitySuccess
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.allavik.doctorgo.activities.webviewlogin.model.CloseLoginEvent
import com.seldano.chat.SeldaNoClient
import kotlinx.coroutines.CoroutineScope

class WebViewLoginViewModel(
    private val scope: CoroutineScope, val webViewAuthUseCase: AuthUseCase
) : ViewModel() {

    var context: Context? = null
    private val _webLoginStates = MutableLiveData<WebLoginState>()
    val webLoginState: LiveData<WebLoginState> get() = _webLoginStates

    private val gson = Gson()
    /**
     * Takes the text from just after the first "payload": key up to the last closing brace, so
     * {"action":"CLOSE","payload":{"a":"b"}} yields {"a":"b"}: the outer object's final brace is
     * dropped and the payload's own braces are kept.
     */
    private fun extractPayloadFromJson(jsonString: String): String {

        val payloadKey = "\"payload\":"
        val startIndex = jsonString.indexOf(payloadKey) + payloadKey.length
        val endIndex = jsonString.lastIndexOf("}")

        return jsonString.substring(startIndex, endIndex)
    }

    /**
     * The chat client is authenticated only inside the loadUserData callback, with the session
     * token stored just before by setUserData; the CLOSE action string is carried through to
     * Success.
     */
    private fun getUserData(action: String? = null) {
        AppConfig.Shared.loadUserData { _, _, _ ->
            SeldaNoClient.instance?.authenticate(
                AppConfig.Shared.getSessionToken(), object : SeldaNoClient.AuthenticationCallback {
                    override fun onAuthenticated() {
                        _webLoginStates.value = WebLoginState.Success(action)
                    }

                    override fun onAuthenticationError(throwable: Throwable) {
                        _webLoginStates.value = WebLoginState.Error
                    }
                }
            )

        }
    }
    /**
     * Reads the event name up to the next quote after "event":", then regex-scans the params
     * object, so {"event":"Login","params":{"method":"email","step":"2"}} gives ("Login",
     * {method=email, step=2}).
     */
    private fun retrieveEventParams(jsonString: String): Pair<String, Map<String, String>> {
        val eventTag = "\"event\":\""
        val eventStart = jsonString.indexOf(eventTag) + eventTag.length
        val eventEnd = jsonString.indexOf("\"", eventStart)
        val eventName = jsonString.substring(eventStart, eventEnd)


        val paramsTag = "\"params\":{"
        // the opening brace stays in the params substring
        val paramsStart = jsonString.indexOf(paramsTag) + paramsTag.length - 1
        val paramsEnd = jsonString.lastIndexOf("}")
        val paramsJson = jsonString.substring(paramsStart, paramsEnd)

        val parameters = mutableMapOf<String, String>()
        // Only quoted values made of word characters and spaces match, so values with punctuation,
        // numbers without quotes or nested objects are left out; a repeated key keeps its last
        // value.
        val regex = "\\\"([\\w_]+)\\\":\\\"([\\w\\s]+)\\\"".toRegex()

        regex.findAll(paramsJson).forEach { matchResult ->
            val (key, value) = matchResult.destructured
            parameters[key] = value
        }


        return Pair(eventName, parameters)
    }

    private fun sendFBEvents(payload: String) {
        val eventData = retrieveEventParams(payload)
        val eventName = eventData.first
        val eventParams = eventData.second

        _webLoginStates.value = WebLoginState.FBEvents(eventName, eventParams)
    }

    private fun setUserData(payload: String) {
        // Needs context to be set before a CLOSE event arrives; the value is saved before the
        // payload is parsed.
        Coroutines.saveValue(context!!, "previousSetupAppVersion", "70")

        // Gson maps fields by name, so the payload keys must be session_token, user_hash,
        // user_token and optionally action.
        val event: CloseLoginEvent = gson.fromJson(payload, CloseLoginEvent::class.java)
        val app = AppConfig.Shared
        app.setSessionToken(event.session_token)
        app.setUserToken(event.user_token)
        app.setHash(event.user_hash)
        getUserData(event.action)
    }

    /**
     * Actions other than CLOSE and FB_SEND_EVENT are ignored and post no state.
     */
    fun processEvent(event: WebLoginEvent, json: String) {
        when (event.action) {
            "CLOSE" -> {
                // Handle CLOSE event
                val payload = extractPayloadFromJson(json)
                setUserData(payload)
            }

            "FB_SEND_EVENT" -> {
                // Handle FB_SEND_EVENT
                val payload = extractPayloadFromJson(json)
                sendFBEvents(payload)
            }
        }
    }

    fun getWebViewAuth()  {
        _webLoginStates.value = WebLoginState.Loading
        // The callback makes two passes over the result: the first posts AuthSuccess with the
        // link, the second posts AuthError on failure, and the empty branches do nothing.
        webViewAuthUseCase.executeAsync(scope, Unit) {
            when (it) {
                is EligibilitySuccess -> it.value.also { link ->
                    _webLoginStates.value = WebLoginState.AuthSuccess(link)
                }

                is EligibilityFailure -> it.exception.also { message ->
                }
            }
            when (it) {
                is EligibilitySuccess -> it.value.also { link ->

                }

                is EligibilityFailure -> it.exception.also { message ->
                    _webLoginStates.value = WebLoginState.AuthError
                }
            }

        }
    }
}
