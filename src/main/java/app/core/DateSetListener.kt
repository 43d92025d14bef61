/*
 * Lambda-friendly callback that receives the chosen date as a Calendar.
 */
package app.core

import java.util.Calendar

/** Receives the date picked in a [BirthdatePickerDialog]. */
fun interface DateSetListener {
    fun onDateSelected(calendar: Calendar)
}
