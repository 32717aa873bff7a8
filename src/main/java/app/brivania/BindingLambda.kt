/*
 * Adapts many unrelated view-binding callbacks to one function type. Each instance stores up to
 * five untyped arguments and a mode, and invoke casts them back and runs the branch for that mode.
 * The secondary constructors only reorder their parameters into the primary slots and fix the
 * mode, so a caller reaches a branch by choosing a constructor. Every branch returns UnitValue,
 * and only some branches read the incoming value, such as the image, the variable value, an index
 * or a color list.
 */
package app.brivania

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.A_2
import app.R
import binding.BackgroundBinder
import binding.BindingContext
import binding.ViewHolder
import decor.DecorBinder
import divmodel.DivImage
import divmodel.GradientSpec
import divmodel.MaskSpec
import divmodel.StrokeSpec
import divmodel.StyledDiv
import divmodel.TabTitleStyle
import expr.Resolver
import images.BitmapImage
import images.DrawableImage
import images.Image
import inputbind.Binder
import kotlin.jvm.internal.Ref
import observe.VariableFinder
import ui.drawing.ImageHostView
import ui.drawing.StyledView
import ui.drawing.TabsLayout
import ui.drawing.TextField
import util.lazy.UnitValue
import validation.Validator
import variables.VariableValue
import viewbind.ImageBinder
import viewstyle.Styling

/**
 * What each slot holds depends on mode. A non-null slot of the wrong type for its mode fails with
 * ClassCastException at the first invoke.
 */
@Suppress("UNCHECKED_CAST")
class BindingLambda(private val owner: Any?, private val target: Any?,
    private val resolver: Any?, private val secondary: Any?, private val tertiary: Any?, private val mode: Int) : (Any?) -> Any {

    /**
     * Used for mode 3: the view becomes owner, the image binder target, the div secondary and the
     * context tertiary.
     */
    constructor(view: ImageHostView, imageBinder: ImageBinder, context: BindingContext, div: DivImage, resolver: Resolver) :
        this(view, imageBinder, resolver, div, context, 3)

    /**
     * Used for the stroke branch: decorBinder is not stored, and stroke, metrics and div go into
     * target, secondary and tertiary.
     */
    constructor(decorBinder: DecorBinder, view: StyledView, stroke: StrokeSpec?, resolver: Resolver, metrics: DisplayMetrics, div: StyledDiv) :
        this(view, stroke, resolver, metrics, div, 8)

    constructor(owner: Any?, view: View, context: BindingContext, resolver: Any?, secondary: Any?, mode: Int) :
        this(owner, view, resolver, secondary, context, mode)

    constructor(owner: Any?, target: Any?, secondary: Any?, tertiary: Any?, resolver: Resolver, mode: Int) :
        this(owner, target, resolver, secondary, tertiary, mode)

    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> return run { val titleLayout = (target as TabsLayout).getTitleLayout()
                (owner as TabsBinder).bindTitleStyle(titleLayout, resolver as Resolver, secondary as TabTitleStyle, tertiary as BindingContext)
                UnitValue }
            // The last value seen is kept in a shared reference, so a value equal to it is not
            // pushed to the variable again.
            1 -> return run { val lastValue = owner as Ref.ObjectRef<Any?>
                if (lastValue.element != value) {
                    lastValue.element = value
                    val variableRef = target as Ref.ObjectRef<VariableValue?>
                    var variable = variableRef.element
                    // The variable is looked up by name once and cached in its shared reference;
                    // if the lookup returns null, it is tried again on the next new value.
                    if (variable == null) {
                        variable = (resolver as VariableFinder).find(secondary as String)
                        variableRef.element = variable
                    }
                    // While no variable has been found, the update does nothing.
                    variable?.update((tertiary as A_2).k(value))
                }
                UnitValue }
            2 -> return run {
                (owner as BackgroundBinder).bindBackground(resolver as Drawable?, target as View, secondary as List<*>, tertiary as BindingContext)
                UnitValue }
            3 -> return run { value as Image?
                (owner as ImageHostView).run {
                    // This runs only while the image is not marked loaded; any other Image subtype
                    // is ignored.
                    if (!isImageLoaded()) when (value) {
                        is BitmapImage -> {
                            // Only bitmaps get filters and tint; the drawable path below sets its
                            // drawable with neither.
                            currentBitmapWithoutFilters = value.bitmap
                            val div = secondary as DivImage
                            ImageBinder.applyFilters(this, tertiary as BindingContext, div.filters)
                            setTag(R.id.image_loaded_flag, false)
                            val expressionResolver = resolver as Resolver
                            ImageBinder.applyTint(this, div.tintColor?.evaluate(expressionResolver), div.tintMode.evaluate(expressionResolver))
                        }
                        is DrawableImage -> {
                            setTag(R.id.image_loaded_flag, false)
                            setImageDrawable(value.drawable)
                        }
                        else -> {}
                    }
                } ; UnitValue }
            4 -> return run { (value as Number).toInt()
                (owner as Binder).bindMask(target as TextField, tertiary as BindingContext, resolver as MaskSpec, secondary as MaskSpec)
                UnitValue }
            // The incoming number is an index into the validator list, and the field's current
            // text is what gets validated.
            5 -> return run { val index = (value as Number).toInt()
                val validator = (target as ArrayList<*>)[index] as Validator
                val text = (secondary as TextField).text.toString()
                Binder.validate(owner as Binder, validator, text, secondary, tertiary as ViewHolder, resolver as Resolver)
                UnitValue }
            6 -> return run { val div = target as StyledDiv
                val expressionResolver = resolver as Resolver
                val limit = div.sizeLimit?.evaluate(expressionResolver)
                val limitMode = div.sizeMode.evaluate(expressionResolver)
                val view = owner as StyledView
                Styling.applySizeLimit(view, limit, limitMode)
                // The size limit is always applied, but the border binder runs only when the div
                // has a border or an outline.
                if (div.border != null || div.outline != null) {
                    (secondary as DecorBinder).bindBorder(view, tertiary as BindingContext, div)
                }
                UnitValue }
            7 -> return run { val colors = value as List<Int>
                val gradient = secondary as GradientSpec
                val metrics = tertiary as DisplayMetrics
                val binder = owner as DecorBinder
                val expressionResolver = resolver as Resolver
                // The radius and both centers are resolved against the display metrics before the
                // radial gradient is drawn with the incoming colors.
                val radius = DecorBinder.radiusOf(gradient.radius, metrics, expressionResolver)
                val centerX = DecorBinder.centerOf(gradient.centerX, metrics, expressionResolver)
                val centerY = DecorBinder.centerOf(gradient.centerY, metrics, expressionResolver)
                binder.applyRadialGradient(target as StyledView, radius, centerX, centerY, colors)
                UnitValue }
            else -> return run { val stroke = target as StrokeSpec?
                val style = if (stroke != null) {
                    val metrics = secondary as DisplayMetrics
                    val widthExpression = (tertiary as StyledDiv).strokeWidth
                    val expressionResolver = resolver as Resolver
                    DecorBinder.strokeStyleOf(stroke, expressionResolver, metrics, widthExpression.evaluate(expressionResolver).toInt())
                } else {
                    null
                }
                DecorBinder.applyStroke(owner as StyledView, style)
                UnitValue }
        }
    }

}
