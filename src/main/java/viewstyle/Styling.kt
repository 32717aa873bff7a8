package viewstyle

import android.view.View
import model.Expr
import divmodel.SizeMode
import divmodel.toPx
import expr.Resolver
import ui.drawing.StyledView
import units.Dimensions

object Styling {

    /** No colour hides the divider. */
    @JvmStatic
    fun applyDivider(divider: View, color: Expr<Int>?, resolver: Resolver) {
        if (color == null) {
            divider.visibility = View.GONE
            return
        }
        divider.visibility = View.VISIBLE
        // The colour may evaluate to any Number and is narrowed to an Int.
        divider.setBackgroundColor((color.evaluate(resolver) as Number).toInt())
    }

    /** The padding is in dp on every side; none leaves the layout unpadded. */
    @JvmStatic
    fun applyTitlePaddings(titleLayout: View, padding: Expr<Long>?, resolver: Resolver) {
        // 4 dp at density 2 gives 8 px on each side; no padding gives 0.
        val px = padding?.let { Dimensions.dpToPx(it.evaluate(resolver) as Number, titleLayout.resources.displayMetrics) } ?: 0
        titleLayout.setPadding(px, px, px, px)
    }

    /** A null limit lifts it. */
    @JvmStatic
    fun applySizeLimit(view: StyledView, limit: Long?, mode: SizeMode) {
        // Int.MAX_VALUE stands for no limit; requestLayout applies the new size.
        view.maxSize = if (limit == null) Int.MAX_VALUE else mode.toPx(limit, view.resources.displayMetrics)
        view.requestLayout()
    }
}
