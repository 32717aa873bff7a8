/*
 * Pairs a millisecond value with a time zone and derives a UTC instant that alone decides
 * ordering, equality and hashing, so stamps from two zones with equal utcMillis compare equal;
 * text output uses a lazily built Calendar.
 */
package app.values

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

import textutil.Strings

/**
 * Represents a timestamp in a particular timezone.
 */
class ZonedTimestamp(val millis: Long, val timeZone: TimeZone) : Comparable<ZonedTimestamp> {
    // Convert to UTC millis
    val utcMillis: Long = millis - (timeZone.rawOffset / 60_000) * 60 * 1000

    /**
     * A [Calendar] representation of this timestamp, created on first use.
     */
    val calendar by lazy(LazyThreadSafetyMode.NONE) { millis.toCalendar(timeZone) }

    /**
     * utcMillis subtracts the raw offset cut to whole minutes: offset 3,600,000 turns millis
     * 10,000,000 into 6,400,000, which sorts before a UTC stamp of 10,000,000.
     */
    override fun compareTo(other: ZonedTimestamp) =
        when {
            utcMillis < other.utcMillis -> -1
            utcMillis == other.utcMillis -> 0
            else -> 1
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZonedTimestamp) return false

        return this.utcMillis == other.utcMillis
    }

    override fun hashCode() = utcMillis.hashCode()

    /**
     * Calendar.MONTH is zero-based, hence the added one.
     */
    override fun toString(): String = with(calendar) {
        "${get(Calendar.YEAR)}-${Strings.padStart(2, (get(Calendar.MONTH) + 1).toString())}-${Strings.padStart(2, get(Calendar.DAY_OF_MONTH)
            .toString())} ${Strings.padStart(2, get(Calendar.HOUR_OF_DAY).toString())}:${Strings.padStart(2, get(Calendar.MINUTE).toString())}:${Strings.padStart(2, get(
                Calendar.SECOND).toString())}"
    }

    companion object {
        @JvmField
        val UTC_ZONE = SimpleTimeZone(0, "UTC")
    }
}
