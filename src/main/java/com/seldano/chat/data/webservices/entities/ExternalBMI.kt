/*
 * One weight and height record of a user, with its BMI, date and notes.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep

@Keep
data class ExternalBMI(
    val id: Long,
    val weight: Int,
    val height: Int,
    val bmi: Double,
    val date: String,
    val notes: String,
    val userhash: String?
)
