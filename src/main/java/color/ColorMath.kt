package color

import androidx.core.graphics.ColorUtils

/**
 * tempArray has no initial value: get() is null until that thread sets its own array.
 */
object ColorMath {

    // Per-thread scratch buffer for colour space conversions.
    @JvmField
    val tempArray = ThreadLocal<DoubleArray>()

    /**
     * alpha runs 0 to 255 and replaces the colour's existing alpha.
     */
    @JvmStatic
    fun setAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    // Source-over compositing of foreground onto background.
    @JvmStatic
    fun compositeOver(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}
