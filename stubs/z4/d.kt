// Stand-in for the obfuscated dimension helper; dp to px is units.Dimensions.dpToPx.
package z4

import android.util.DisplayMetrics

object d {
    @JvmStatic
    fun T(dp: Int, metrics: DisplayMetrics): Int = units.Dimensions.dpToPx(dp, metrics)
}
