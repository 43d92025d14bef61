/*
 * Holds one sign_in flag, which is true unless a caller passes false.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class SignInBody (
    val sign_in: Boolean = true
)
