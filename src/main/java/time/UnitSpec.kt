package time

import java.util.concurrent.TimeUnit

/**
 * A duration unit as named in expressions.
 */
enum class UnitSpec(val unit: TimeUnit) {
    /**
     * Declared from the smallest unit to the largest, so ordinal follows size.
     */
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
