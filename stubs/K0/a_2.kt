// Stand-in for an obfuscated material resources helper: reads a color state list attribute.
package K0

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray

object a_2 {
    @JvmStatic
    fun K(context: Context, array: TypedArray, index: Int): ColorStateList {
        val resId = array.getResourceId(index, 0)
        if (resId != 0) {
            return context.resources.getColorStateList(resId, context.theme)
        }
        return array.getColorStateList(index) ?: ColorStateList.valueOf(array.getColor(index, 0))
    }
}
