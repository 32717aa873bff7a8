// Stand-in for the obfuscated calendar styleable: the eleven attributes the calendar style reads.
package Y0

object a_2 {
    @JvmField
    val l = intArrayOf(
        android.R.attr.textColor, android.R.attr.background, android.R.attr.windowFullscreen,
        android.R.attr.textAppearance, android.R.attr.dateTextAppearance, android.R.attr.weekDayTextAppearance,
        android.R.attr.yearListItemTextAppearance, android.R.attr.yearListSelectorColor,
        android.R.attr.calendarTextColor, android.R.attr.dayOfWeekBackground, android.R.attr.backgroundTint).sortedArray()
}
