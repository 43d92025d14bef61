package app.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar's date as text, in the given pattern or else as dd/MM/yyyy. */
fun formatDate(calendar: Calendar, pattern: String?): String =
    SimpleDateFormat(pattern ?: "dd/MM/yyyy", Locale.getDefault()).format(calendar.time)
