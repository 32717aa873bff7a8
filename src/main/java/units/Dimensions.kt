/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest.
 */
package units

import android.util.DisplayMetrics
import kotlin.math.roundToInt

object Dimensions {
    @JvmStatic
    fun dpToPx(value: Number, metrics: DisplayMetrics): Int =
        UnitConverter.dipToPixels(value, metrics).roundToInt()
}
