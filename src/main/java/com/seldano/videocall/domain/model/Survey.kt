/*
 * Wraps one form string, which stays mutable after construction since it is a var.
 */
package com.seldano.videocall.domain.model

import androidx.annotation.Keep

@Keep
data class Survey(
    var form: String
)
