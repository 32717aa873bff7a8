package divmodel

import android.util.DisplayMetrics
import android.util.TypedValue

enum class SizeMode(private val unit: Int) {
    DP(TypedValue.COMPLEX_UNIT_DIP),
    SP(TypedValue.COMPLEX_UNIT_SP),
    PX(TypedValue.COMPLEX_UNIT_PX);

    fun toPx(value: Number, metrics: DisplayMetrics): Int =
        Math.round(TypedValue.applyDimension(unit, value.toFloat(), metrics))
}
