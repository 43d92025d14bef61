/*
 * Pairs an action string with an optional payload string; @Keep stops shrinking tools from
 * removing it.
 */
package com.seldano.chat.helpers.webview

import androidx.annotation.Keep

@Keep
data class WebviewActionMessage(
        val action: String,
        val payload: String?)
