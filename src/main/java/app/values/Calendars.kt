package app.values

import java.util.Calendar
import java.util.TimeZone

/**
 * Reads these millis as wall-clock time in timeZone: the calendar's fields in that zone show it.
 */
fun Long.toCalendar(timeZone: TimeZone): Calendar =
    Calendar.getInstance(timeZone).also { it.timeInMillis = this - timeZone.rawOffset }
