/*
 * A phone number split into a prefix and a number, either of which may be null.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep

@Keep
data class Phone(
    val prefix: String?,
    val number: String?
)
