// Stand-in for the obfuscated calendar item style: the colors read from a style resource.
package androidx.appcompat.widget

import android.content.Context
import android.content.res.ColorStateList

class s_2(val textColor: ColorStateList?, val backgroundColor: ColorStateList?) {
    companion object {
        @JvmStatic
        fun e(context: Context, styleResId: Int): s_2 {
            // obtainStyledAttributes needs the attributes in ascending order.
            val array = context.obtainStyledAttributes(styleResId, intArrayOf(android.R.attr.textColor, android.R.attr.background))
            val style = s_2(array.getColorStateList(0), array.getColorStateList(1))
            array.recycle()
            return style
        }
    }
}
