package app.brivania

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import binding.BindingContext
import divmodel.TabTitleStyle
import expr.Resolver

/**
 * Keeps the selected tab and styles the tab titles.
 */
class TabsBinder {
    var selectedTab: Long = 0L

    /** Every TextView child of the title layout gets the style's colour and size in sp. */
    fun bindTitleStyle(titleLayout: ViewGroup, resolver: Resolver, style: TabTitleStyle, context: BindingContext) {
        // Both expressions must evaluate to Numbers, or the cast throws ClassCastException.
        val color = (style.textColor.evaluate(resolver) as Number).toInt()
        val size = (style.fontSize.evaluate(resolver) as Number).toFloat()
        for (i in 0 until titleLayout.childCount) {
            // Children that are not TextViews are skipped and keep their style.
            val title = titleLayout.getChildAt(i) as? TextView ?: continue
            title.setTextColor(color)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }
}
