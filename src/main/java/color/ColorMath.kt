package color

import android.graphics.Color

object ColorMath {

    // Per-thread scratch buffer for colour space conversions.
    @JvmField
    val tempArray = ThreadLocal<DoubleArray>()

    @JvmStatic
    fun setAlpha(color: Int, alpha: Int): Int {
        if (alpha < 0 || alpha > 255) {
            throw IllegalArgumentException("alpha must be between 0 and 255.")
        }
        return (color and 0x00ffffff) or (alpha shl 24)
    }

    // Source-over compositing of foreground onto background.
    @JvmStatic
    fun compositeOver(foreground: Int, background: Int): Int {
        val fgAlpha = Color.alpha(foreground)
        val bgAlpha = Color.alpha(background)
        val alpha = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF
        return Color.argb(
            alpha,
            component(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
            component(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
            component(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha)
        )
    }

    private fun component(fg: Int, fgAlpha: Int, bg: Int, bgAlpha: Int, alpha: Int): Int =
        if (alpha == 0) 0 else (0xFF * fg * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF)
}
