package com.seldano.chat.domain.entities

import androidx.annotation.Keep

/** One weekday of a professional's timetable; periods are minutes of the day. */
@Keep
class Schedule {
    var day: String = ""
    var active: Int = 0
    var start_first_period: Int = 0
    var end_first_period: Int = 0
    var start_second_period: Int = 0
    var end_second_period: Int = 0

    /** "HH:mm" of the first period's start, shifted by offset minutes. */
    fun firstPeriod(offset: Int): String = hhmm(start_first_period + offset)

    /** "HH:mm" of the last period's end, shifted by offset minutes. */
    fun secondPeriod(offset: Int): String = hhmm(end_second_period + offset)

    private fun hhmm(minutes: Int): String {
        val m = ((minutes % 1440) + 1440) % 1440
        return String.format("%02d:%02d", m / 60, m % 60)
    }
}
