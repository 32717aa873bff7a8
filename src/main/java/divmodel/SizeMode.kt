/*
 * Converts a dp, sp or px value to whole pixels: dp and sp are scaled with the display metrics, px
 * passes through, and Math.round gives the nearest int.
 */
package divmodel

import android.util.DisplayMetrics
import units.UnitConverter

typealias SizeMode = model.SizeUnit

fun SizeMode.toPx(value: Number, metrics: DisplayMetrics): Int = Math.round(
    when (this) {
        SizeMode.DP -> UnitConverter.dipToPixels(value, metrics)
        SizeMode.SP -> UnitConverter.scaledToPixels(value, metrics)
        SizeMode.PX -> value.toFloat()
    }
)
