/*
 * Holds a dialog's message and button labels, with a follow-up text for each button; every field
 * defaults to an empty string but may still be null.
 */
package com.seldano.videocall.views.dialog

import androidx.annotation.Keep

@Keep
data class VideoCallDialogAdapterTextContainer(
    val message: String? = "",
    val acceptText: String? = "",
    val acceptSuccessText: String? = "",
    val neutralText: String? = "",
    val neutralSuccessTest: String? = "",
    val cancelText: String? = "",
    val cancelSuccessText: String? = ""
)
