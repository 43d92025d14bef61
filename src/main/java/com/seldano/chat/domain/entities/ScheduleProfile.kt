package com.seldano.chat.domain.entities

/** A schedule row of the doctor profile: day label and time text. */
data class ScheduleProfile(val day: String, val time: String)
