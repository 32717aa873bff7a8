/*
 * Converts sp and dp values to fractional pixels with TypedValue.applyDimension, using the given
 * display metrics.
 */
package units

import android.util.DisplayMetrics
import android.util.TypedValue

object UnitConverter {
    /**
     * An sp value also follows the user's font scale, through scaledDensity.
     */
    @JvmStatic
    fun scaledToPixels(value: Number, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), metrics)

    @JvmStatic
    fun dipToPixels(value: Number, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics)
}
