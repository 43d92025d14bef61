/*
 * Describes an error by scope, message, name and integer code, all required and non-null.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class VideocallErrorData(
    val scope: String,
    val message: String,
    val name: String,
    val errorCode: Int
)
