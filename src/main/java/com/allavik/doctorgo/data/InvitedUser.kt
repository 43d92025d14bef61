/*
 * One invited person: first and last name, a token and a phone.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep

@Keep
data class InvitedUser(
    val firstname: String,
    val lastname: String,
    val token: String,
    val phone: Phone
)
