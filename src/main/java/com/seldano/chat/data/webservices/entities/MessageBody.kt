package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

/** A text message the customer sends to a professional. */
@Keep
data class MessageBody(val text: String)
