package decor

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import binding.BindingContext
import model.Expr
import divmodel.SizeMode
import divmodel.StrokeSpec
import divmodel.StyledDiv
import divmodel.toPx
import expr.Resolver
import ui.drawing.StyledView
import units.Dimensions

/**
 * Binds borders, strokes and radial gradient backgrounds of styled views.
 */
class DecorBinder {

    /** The border wins over the outline when both are set. */
    fun bindBorder(view: StyledView, context: BindingContext, div: StyledDiv) {
        // With neither set, the view's existing stroke is left as it is.
        val stroke = div.border ?: div.outline ?: return
        val resolver = context.resolver
        // Evaluated as a Number and truncated, e.g. 2.7 gives 2.
        val width = (div.strokeWidth.evaluate(resolver) as Number).toInt()
        applyStroke(view, strokeStyleOf(stroke, resolver, view.resources.displayMetrics, width))
    }

    fun applyRadialGradient(view: StyledView, radius: Float, centerX: Float, centerY: Float, colors: List<Int>) {
        val drawable = GradientDrawable()
        // gradientRadius takes effect only for the radial type.
        drawable.gradientType = GradientDrawable.RADIAL_GRADIENT
        drawable.gradientRadius = radius
        drawable.setGradientCenter(centerX, centerY)
        // The first colour is at the centre, and the last is at the radius.
        drawable.colors = colors.toIntArray()
        view.background = drawable
    }

    companion object {
        /** The radius is in dp. */
        @JvmStatic
        fun radiusOf(radius: Expr<Double>, metrics: DisplayMetrics, resolver: Resolver): Float =
            Dimensions.dpToPx(radius.evaluate(resolver) as Number, metrics).toFloat()

        /** A center is relative to the view: 0 one edge, 1 the other. */
        @JvmStatic
        fun centerOf(center: Expr<Double>, metrics: DisplayMetrics, resolver: Resolver): Float =
            (center.evaluate(resolver) as Number).toFloat()

        /** The width is counted in the stroke's unit. */
        @JvmStatic
        fun strokeStyleOf(stroke: StrokeSpec, resolver: Resolver, metrics: DisplayMetrics, width: Int): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            // The evaluated colour is used as an ARGB int.
            paint.color = (stroke.color.evaluate(resolver) as Number).toInt()
            paint.strokeWidth = (stroke.unit.evaluate(resolver) as SizeMode).toPx(width, metrics).toFloat()
            return paint
        }

        /** A null style removes the stroke. */
        @JvmStatic
        fun applyStroke(view: StyledView, style: Paint?) {
            view.strokePaint = style
            // Redraws so the new stroke, or its removal, shows.
            view.invalidate()
        }
    }
}
