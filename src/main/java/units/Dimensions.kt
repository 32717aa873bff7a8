package units

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

object Dimensions {
    @JvmStatic
    fun dpToPx(value: Number, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics).roundToInt()
}
