package app.support

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.StrictMode
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import cache.StoreRegistry
import callbacks.StoreCallbacks
import common.ResourceLoader
import content.ContextServices
import coroutines.BaseCoroutine
import coroutines.DispatcherPool
import coroutines.Scopes
import datastore.MigrationInitializer
import datastore.SettingsStore
import datastore.SingleProcessStore
import descriptors.EvaluableClassRef
import descriptors.EvaluableType
import dispatch.resumeCancellableWith
import evaluation.EvaluableValueType
import evaluation.IntegerOverflowError
import expression.ExpressionResolver
import expression.ConstantListMarker
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import json.JsonFormat
import json.JsonFormatBuilder
import json.JsonFormatConfiguration
import json.JsonFormatImpl
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlin.reflect.KType
import lookup.SerializerLookup
import model.Corners
import model.Stroke
import model.EvaluableString
import model.EvaluableInteger
import model.EvaluableNumber
import model.EvaluableColor
import model.EvaluableBoolean
import model.EvaluableUrl
import model.EvaluableArray
import model.EvaluableDict
import model.EvaluableValue
import model.Filter
import model.EmptyFilter
import model.BlurFilter
import model.Length
import model.LinearGradientBackground
import model.RadialGradientBackground
import model.NinePatchBackground
import model.FixedGradientRadius
import model.RelativeGradientRadius
import model.ImageBackground
import model.SolidBackground
import model.Background
import model.FixedGradientCenter
import model.GradientCenter
import model.RelativeGradientCenter
import model.Pivot
import model.FixedPivot
import model.RelativePivot
import model.SizeUnit
import model.EdgeInsets
import model.ShapeDrawable
import model.RoundedRectangleShape
import model.CircleShape
import model.Size
import model.WrapContentSize
import model.MatchParentSize
import model.FixedSize
import modules.ModuleRef
import operators.Add
import operators.BinaryOperator
import operators.Divide
import operators.Modulo
import operators.Multiply
import operators.NumericOperator
import operators.Subtract
import org.json.JSONArray
import org.json.JSONObject
import permissions.AppOps
import permissions.AppOpsApi29
import serial.KTypeSerializationException
import serial.Serializer
import serializers.ElementCollectionSerializer
import serializers.EvaluableNested
import serializers.KeyValueMapSerializer
import serializers.KeyValuePairSerializer
import serializers.SerializerFactory
import serializers.TripleElementsSerializer
import serializers.TypedArraySerializer
import styling.Attributes
import transition.TranslationProvider
import util.isEmptyString
import util.isEmptyValue
import util.isSameValue
import util.isSameValueList
import values.ValueHolder
import view.DivViewContext

/**
 * Subclasses must supply the selected-index setter, view width and height, display metrics and
 * label. The open members default to zero extra width and height, with setSizeUnit and reset doing
 * nothing. getTranslationY ignores index and sceneRoot and reports the view's current
 * translationY.
 */
public abstract class CoreUtils : TranslationProvider {

    override fun getTranslationY(index: Int, view: View, sceneRoot: ViewGroup): Float = view.translationY

    public open fun getExtraWidth(): Int = 0

    public open fun getExtraHeight(): Int = 0

    public open fun setSizeUnit(i1: Int, sizeUnit: SizeUnit) {
    }

    public open fun reset() {

    }

    public abstract fun setSelectedIndex(index: Int)

    public abstract fun getViewWidth(): Int

    public abstract fun getViewHeight(): Int

    public abstract fun getDisplayMetrics(): DisplayMetrics

    public abstract fun getLabel(): String

    companion object {
        /**
         * Application context whose instant-app flag is held in instantAppCache.
         * isInstantAppCached reuses that flag only while this reference is the very same object as
         * the caller's application context.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Last result of PackageManager.isInstantApp for appContext; null means there is no usable
         * result, which forces isInstantAppCached to query again.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * The threshold is inclusive: a fontScale of exactly 1.3 counts as large, while 1.29 does
         * not.
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean = context.resources.configuration.fontScale >= 1.3f

        @JvmStatic
        fun arePivotsEqual(u: Pivot?, u1v: Pivot?): Boolean {
            // Pairs of different variants are never equal. A fixed pivot compares both value and
            // unit, a relative one only its value, and a null pivot equals only another null.
            return when (u) {
                null -> u1v == null
                is FixedPivot -> {
                    if (u1v !is FixedPivot) {
                        false
                    } else {
                        isSameValue(u.value.value, u1v.value.value) &&
                                isSameValue(u.value.unit, u1v.value.unit)
                    }
                }
                is RelativePivot -> {
                    when (u1v) {
                        is RelativePivot -> isSameValue(u.value.value, u1v.value.value)
                        else -> false
                    }
                }
            }
        }

        @JvmStatic
        fun areGradientCentersEqual(g1: GradientCenter?, g1v: GradientCenter?): Boolean {
            // Follows the same pattern as arePivotsEqual: fixed centers must match on unit and
            // value, relative centers on value alone, and mixed variants or a single null give
            // false.
            return when (g1) {
                null -> g1v == null
                is FixedGradientCenter -> {
                    if (g1v !is FixedGradientCenter) {
                        false
                    } else {
                        isSameValue(g1.value.unit, g1v.value.unit) &&
                                isSameValue(g1.value.value, g1v.value.value)
                    }
                }
                is RelativeGradientCenter -> {
                    when (g1v) {
                        is RelativeGradientCenter -> isSameValue(g1.value.value, g1v.value.value)
                        else -> false
                    }
                }
            }
        }

        @JvmStatic
        fun areSizesEqual(g1: Size?, g1v: Size?): Boolean {
            // Fixed sizes compare value and unit, match-parent sizes only their value, and
            // wrap-content sizes go through the chain below. A null size equals only null, and any
            // pair of different variants yields false.
            return when (g1) {
                null -> g1v == null
                is FixedSize -> {
                    if (g1v !is FixedSize) {
                        false
                    } else {
                        isSameValue(g1.value.value, g1v.value.value) &&
                                isSameValue(g1.value.unit, g1v.value.unit)
                    }
                }
                is MatchParentSize -> {
                    when (g1v) {
                        is MatchParentSize -> isSameValue(g1.value.value, g1v.value.value)
                        else -> false
                    }
                }
                is WrapContentSize -> {
                    if (g1v !is WrapContentSize) {
                        return false
                    } else {
                        when {
                            // A wrap-content size matches only when its value and both optional
                            // endpoints match. An absent start or end compares as null.
                            !isSameValue(g1.value.value, g1v.value.value) -> return false
                            !isSameValue(
                                g1.value.start?.value,
                                g1v.value.start?.value
                            ) -> return false
                            !isSameValue(
                                g1.value.start?.unit,
                                g1v.value.start?.unit
                            ) -> return false
                            !isSameValue(
                                g1.value.end?.value,
                                g1v.value.end?.value
                            ) -> return false
                            !isSameValue(
                                g1.value.end?.unit,
                                g1v.value.end?.unit
                            ) -> return false
                        }
                    }
                    // This is reached only when every check above passed, so the two wrap-content
                    // sizes agree on their value and on both endpoints.
                    true
                }
            }
        }

        @JvmStatic
        fun areStrokesEqual(g: Stroke?, g1: Stroke?): Boolean {
            // Two nulls short-circuit to true. When only one side is null, its color, width and
            // unit reach isSameValue as null, so the result depends on how isSameValue compares a
            // null with the other side's value.
            if (g == null && g1 == null) {
                return true
            }
            return isSameValue(g?.color, g1?.color) &&
                    isSameValue(g?.width, g1?.width) &&
                    isSameValue(g?.unit, g1?.unit)
        }

        @JvmStatic
        fun evaluateArithmetic(operator: NumericOperator, left: Any, right: Any): Number {
            // Both operands must share a type. Two Longs take the integer path below and two
            // Doubles take the floating path here. Any mix, such as 2L with 3.0, goes to
            // throwOperatorError instead of being widened.
            if (left !is Long || right !is Long) {
                return when {
                    left is Double && right is Double -> {
                        when (operator) {
                            is Multiply -> left * right
                            is Divide -> {
                                when {
                                    // A zero divisor is rejected before dividing, so dividing by
                                    // 0.0 raises an evaluation error instead of producing an
                                    // infinity. The error text shows the expression, for example
                                    // "1.0 / 0.0".
                                    right == 0.0 -> ResourceLoader.throwEvaluationError(
                                        "$left / $right",
                                        "Division by zero is not supported.",
                                        null
                                    )
                                    else -> left / right
                                }
                            }
                            is Modulo -> {
                                when {
                                    // Modulo by zero is refused the same way, instead of producing
                                    // NaN for an input like 5.0 % 0.0.
                                    right == 0.0 -> ResourceLoader.throwEvaluationError(
                                        "$left % $right",
                                        "Division by zero is not supported.",
                                        null
                                    )
                                    else -> left % right
                                }
                            }
                        }
                    }
                    else -> ResourceLoader.throwOperatorError(operator, left, right)
                }
            } else {
                return when (operator) {
                    is Multiply -> {
                        // The product is computed with wrapping first and checked afterwards.
                        // Example: 4294967296 * 4294967296 wraps to 0, and 0 / 4294967296 is 0,
                        // not the left operand, so IntegerOverflowError is thrown.
                        val result = left * right
                        // This is a fast filter: if both magnitudes fit in 31 bits, their product
                        // fits in 62 bits and cannot overflow, so the division check is skipped.
                        // abs(Long.MIN_VALUE) stays negative and always passes the filter.
                        // Long.MIN_VALUE * -1 wraps back to Long.MIN_VALUE, and dividing that by
                        // -1 gives Long.MIN_VALUE again, so the division test alone would accept
                        // it; the explicit pair check catches it.
                        if ((abs(left) or abs(right)) ushr 31 != 0L &&
                            ((right != 0L && result / right != left) ||
                                    (left == Long.MIN_VALUE && right == -1L))
                        ) {
                            throw IntegerOverflowError("$left * $right")
                        }
                        result
                    }
                    is Divide -> {
                        when {
                            // Integer division truncates toward zero, so -7 / 2 is -3. A zero
                            // divisor raises an evaluation error before the JVM's
                            // ArithmeticException can occur.
                            right == 0L -> ResourceLoader.throwEvaluationError(
                                "$left / $right",
                                "Division by zero is not supported.",
                                null
                            )
                            else -> left / right
                        }
                    }
                    is Modulo -> {
                        when {
                            // The remainder keeps the sign of the left operand, so -7 % 3 is -1. A
                            // zero divisor is refused just as it is for division.
                            right == 0L -> ResourceLoader.throwEvaluationError(
                                "$left % $right",
                                "Division by zero is not supported.",
                                null
                            )
                            else -> left % right
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun evaluateAdditive(operator: BinaryOperator, left: Any, right: Any): Any {
            return when {
                // Strings support only Add, which concatenates, so "ab" and "c" give "abc".
                // Subtract on two strings ends in throwOperatorError. A string mixed with a number
                // falls through to the next branch and fails there.
                left is String && right is String -> {
                    when (operator) {
                        is Add -> "$left$right"
                        else -> ResourceLoader.throwOperatorError(operator, left, right)
                    }
                }
                // Non-Long pairs are accepted only as two Doubles. A Long mixed with a Double is
                // an operator error, as in evaluateArithmetic.
                left !is Long || right !is Long -> {
                    when {
                        left is Double && right is Double -> {
                            when (operator) {
                                is Add -> left + right
                                is Subtract -> left - right
                            }
                        }
                        else -> ResourceLoader.throwOperatorError(operator, left, right)
                    }
                }
                else -> {
                    when (operator) {
                        is Add -> {
                            val result = left + right
                            // Addition overflows only when both operands share a sign and the
                            // result's sign differs, which is exactly when this expression is
                            // negative. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, both
                            // xors have the sign bit set, and IntegerOverflowError is thrown.
                            if (((left xor result) and (right xor result)) < 0L) {
                                throw IntegerOverflowError("$left + $right")
                            } else {
                                result
                            }
                        }
                        is Subtract -> {
                            val result = left - right
                            // Subtraction overflows only when the operands differ in sign and the
                            // result's sign differs from the left operand. Example: Long.MIN_VALUE
                            // - 1 wraps to Long.MAX_VALUE; both left xor right and left xor result
                            // are negative, so the error is thrown.
                            if (((left xor right) and (left xor result)) < 0L) {
                                throw IntegerOverflowError("$left - $right")
                            } else {
                                result
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun findClassOf(type: EvaluableType): KClass<*>? {
            // Nested types are unwrapped recursively through original until a class reference is
            // reached. Any other type gives null.
            return when (type) {
                is EvaluableClassRef -> type.kClass
                is EvaluableNested -> findClassOf(type.original)
                else -> null
            }
        }

        @JvmStatic
        fun resolveValue(value: EvaluableValue, expressionResolver: ExpressionResolver): Any? {
            // Each typed variant evaluates its held expression against the resolver, so the result
            // depends on the resolver's current values. The dict variant returns its stored value
            // without evaluating it.
            return when (value) {
                is EvaluableString -> value.value.value.evaluate(expressionResolver)
                is EvaluableInteger -> value.value.value.evaluate(expressionResolver)
                is EvaluableNumber -> value.value.value.evaluate(expressionResolver)
                is EvaluableColor -> value.value.value.evaluate(expressionResolver)
                is EvaluableBoolean -> value.value.value.evaluate(expressionResolver)
                is EvaluableUrl -> value.value.value.evaluate(expressionResolver)
                is EvaluableArray -> value.value.value.evaluate(expressionResolver)
                is EvaluableDict -> value.value.value
            }
        }

        @JvmStatic
        fun getNestedValue(list: List<Any>, fallback: Any?, dictFirst: Boolean): Any? {
            // When dictFirst is false, list[0] is skipped and the JSONObject is expected at index 1.
            // Otherwise it is expected at index 0. Keys run from the next index up to the last
            // element.
            var index = (if (!dictFirst) 1 else 0)
            // list[index++] reads the dict position and moves index to the first key. The list
            // must hold a dict plus at least one key, and every key must be a String, or a cast
            // below throws ClassCastException.
            return when (val value = list[index++] as? JSONObject) {
                // A non-object at the start position returns fallback. A missing intermediate
                // object also returns fallback. A missing final key returns whatever opt yields.
                null -> fallback
                else -> {
                    var dict: JSONObject = value
                    // Example: dictFirst = false and [x, dict, "a", "b"] reads dict, steps into "a", then
                    // returns opt("b"). With [dict, "k"] and dictFirst = true, the loop is empty and only
                    // "k" is read.
                    for (i in index until (list.size - 1)) {
                        // optJSONObject returns null both for a missing key and for a value that
                        // is not an object, and either case returns fallback.
                        dict = dict.optJSONObject(list[i] as String) ?: return fallback
                    }
                    dict.opt(list.last() as String)
                }
            }
        }

        @JvmStatic
        fun getThemeResourceId(context: Context, i1: Int): Int {
            // Reads attribute i1 from the framework style Animation_Activity. The array holds a
            // single entry, which is why index 0 is read below.
            val typedArrayObtainStyledAttributes = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(i1)
            )
            // -1 comes back when the style does not set the attribute or its value is not a
            // resource reference.
            val resourceId = typedArrayObtainStyledAttributes.getResourceId(0, -1)
            // The TypedArray is recycled before returning, so the id is copied out first and the
            // array must not be used afterwards.
            typedArrayObtainStyledAttributes.recycle()
            return resourceId
        }

        @JvmStatic
        fun getColorStateListOrDefault(context: Context, b_: Attributes, i1: Int): ColorStateList? {
            val typedArray = b_.typedArray
            // A resource id of 0 means the attribute holds an inline value rather than a
            // reference, so the Attributes wrapper resolves it directly. A nonzero id is resolved
            // through ResourceLoader with the context, and if that yields null the wrapper's own
            // lookup is the fallback. A missing attribute also goes to the wrapper.
            return when {
                typedArray.hasValue(i1) -> {
                    when (val resourceId = typedArray.getResourceId(i1, 0)) {
                        0 -> b_.getColorStateList(i1)
                        else -> ResourceLoader.getColorStateList(context, resourceId) ?: b_.getColorStateList(i1)
                    }
                }
                else -> b_.getColorStateList(i1)
            }
        }

        @JvmStatic
        fun getColorStateListAttr(context: Context, array: TypedArray, i1: Int): ColorStateList? {
            // Uses the same resolution order as getColorStateListOrDefault but reads straight from
            // a TypedArray. Referenced resources go through ResourceLoader first, while inline
            // values and missing attributes go through the array.
            return when {
                array.hasValue(i1) -> {
                    when (val resourceId = array.getResourceId(i1, 0)) {
                        0 -> array.getColorStateList(i1)
                        else -> ResourceLoader.getColorStateList(context, resourceId) ?: array.getColorStateList(i1)
                    }
                }
                else -> array.getColorStateList(i1)
            }
        }

        @JvmStatic
        fun getDrawableAttr(context: Context, array: TypedArray, i1: Int): Drawable? {
            // Drawables follow the same order. A referenced id is loaded through ResourceLoader
            // with the context and falls back to the TypedArray's own getDrawable when that
            // returns null. The array is also used when the attribute holds no reference.
            return when {
                array.hasValue(i1) -> {
                    when (val resourceId = array.getResourceId(i1, 0)) {
                        0 -> array.getDrawable(i1)
                        else -> ResourceLoader.getDrawable(context, resourceId) ?: array.getDrawable(i1)
                    }
                }
                else -> array.getDrawable(i1)
            }
        }

        /**
         * Returns the last element of the progression that goes from start by step toward end
         * without passing it. Example: start 1, end 10, step 4 gives the sequence 1, 5, 9, so the
         * result is 10 - ((10 mod 4) - (1 mod 4)) mod 4 = 9.
         */
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            return when {
                step > 0 -> {
                    // Example of why mod is needed: start -3, end 10, step 5 gives -3, 2, 7. Here
                    // 10 mod 5 is 0 and -3 mod 5 is 2, the difference -2 mod 5 is 3, and 10 - 3 =
                    // 7. When start is not below end, end is returned unchanged.
                    when {
                        // mod, not %, is used so each remainder is non-negative for a positive
                        // divisor. The difference between the two remainders is then wrapped back
                        // into 0 until step.
                        start < end -> end - (end.mod(step) - start.mod(step)).mod(step)
                        else -> end
                    }
                }
                // The first branch already handled positive steps, so this is reached only when step
                // is zero.
                step >= 0 -> throw IllegalArgumentException("Step is zero.")
                else -> {
                    when {
                        // The negated step serves as a positive divisor. Example: start 10, end 1,
                        // step -4 gives 10, 6, 2. Here (10 mod 4) - (1 mod 4) = 2 - 1 = 1, so the
                        // result is 1 + 1 = 2. When start is not above end, end is returned
                        // unchanged.
                        start > end -> end + (start.mod(-step) - end.mod(-step)).mod(-step)
                        else -> end
                    }
                }
            }
        }

        @JvmStatic
        fun areBackgroundsEqual(p1: Background?, p1v: Background?): Boolean {
            // Different variants or a single null side give false. The image and radial
            // comparisons return early on the first difference and fall through to their final
            // checks only when every earlier check passed.
            return when (p1) {
                null -> p1v == null
                is SolidBackground -> {
                    if (p1v !is SolidBackground) {
                        false
                    } else {
                        isSameValue(p1.value.color, p1v.value.color)
                    }
                }
                is ImageBackground -> {
                    if (p1v !is ImageBackground) {
                        return false
                    } else {
                        // A null filter list is treated like an empty one, so null and [] compare
                        // equal. Non-empty lists must match element by element in the same order
                        // through areFiltersEqual.
                        val list = p1.value.filters ?: emptyList()
                        val other = p1v.value.filters ?: emptyList()
                        when {
                            !isSameValue(
                                p1.value.alpha,
                                p1v.value.alpha
                            ) -> return false
                            !isSameValue(
                                p1.value.alignmentHorizontal,
                                p1v.value.alignmentHorizontal
                            ) -> return false
                            !isSameValue(
                                p1.value.alignmentVertical,
                                p1v.value.alignmentVertical
                            ) -> return false
                            list.size != other.size -> return false
                            else -> {
                                for (index in list.indices) {
                                    if (!areFiltersEqual(
                                            list[index],
                                            other[index]
                                        )
                                    ) {
                                        return false
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when alpha, both alignments and every filter matched.
                    // The URL, preload flag and scale finish the comparison.
                    return isSameValue(p1.value.imageUrl, p1v.value.imageUrl) &&
                            isSameValue(p1.value.preloadRequired, p1v.value.preloadRequired) &&
                            isSameValue(p1.value.scale, p1v.value.scale)
                }
                is LinearGradientBackground -> {
                    if (p1v !is LinearGradientBackground) {
                        false
                    } else {
                        isSameValue(p1.value.angle, p1v.value.angle) &&
                                isSameValueList(p1.value.colors, p1v.value.colors)
                    }
                }
                is RadialGradientBackground -> {
                    if (p1v !is RadialGradientBackground) {
                        return false
                    } else {
                        when {
                            !areGradientCentersEqual(
                                p1.value.centerX,
                                p1v.value.centerX
                            ) -> return false
                            !areGradientCentersEqual(
                                p1.value.centerY,
                                p1v.value.centerY
                            ) -> return false
                            !isSameValueList(
                                p1.value.colors,
                                p1v.value.colors
                            ) -> return false
                        }
                        // A missing radius matches only another missing radius. A fixed radius
                        // compares unit and value, a relative one compares value alone, and a
                        // variant mismatch returns false.
                        val radius = p1.value.radius
                        val otherRadius = p1v.value.radius
                        when (radius) {
                            null -> {
                                if (otherRadius != null) return false
                            }
                            is FixedGradientRadius -> {
                                if (otherRadius !is FixedGradientRadius) return false
                                if (!isSameValue(radius.value.unit, otherRadius.value.unit)) return false
                                if (!isSameValue(radius.value.value, otherRadius.value.value)) return false
                            }
                            is RelativeGradientRadius -> {
                                if (otherRadius !is RelativeGradientRadius) return false
                                if (!isSameValue(radius.value.value, otherRadius.value.value)) return false
                            }
                        }
                    }
                    // This is reached only when both centers, the colors and the radius all
                    // matched.
                    true
                }
                is NinePatchBackground -> {
                    if (p1v !is NinePatchBackground) {
                        return false
                    } else {
                        if (!isSameValue(p1.value.imageUrl, p1v.value.imageUrl)) {
                            return false
                        }
                        val insets = p1.value.insets
                        val otherInsets = p1v.value.insets
                        // Insets are skipped when both are null. If only one side is null, its
                        // four sides reach isSameValue as null. Only left, top, right and bottom
                        // are compared here; areInsetsEqual also checks start and end, but this
                        // comparison does not.
                        if ((insets != null || otherInsets != null) &&
                            (!isSameValue(insets?.left, otherInsets?.left) ||
                                    !isSameValue(insets?.top, otherInsets?.top) ||
                                    !isSameValue(insets?.right, otherInsets?.right) ||
                                    !isSameValue(insets?.bottom, otherInsets?.bottom))
                        ) {
                            return false
                        }
                    }
                    true
                }
            }
        }

        @JvmStatic
        fun getLinesHeight(view: TextView, i1: Int): Int {
            // A TextView that has not been laid out has no Layout yet, so the result is 0.
            val layout = view.layout ?: return 0
            return when {
                i1 <= 0 -> layout.height
                i1 > layout.lineCount -> layout.height
                else -> layout.getLineTop(i1) - layout.getLineTop(0)
            }
        }

        @JvmStatic
        fun coerceInFloat(f: Float, f1: Float, f2v: Float): Float {
            // The range is validated before the value is examined, so an empty range throws
            // whatever f is. Example: coerceInFloat(5f, 0f, 10f) is 5f, and coerceInFloat(12f, 0f,
            // 10f) is 10f.
            if (f1 > f2v) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum ".plus(f2v).plus(" is less than minimum ").plus(f1).plus(
                    '.'
                ))
            } else {
                // A NaN f fails both comparisons below and comes back as the maximum f2v.
                return when {
                    f < f1 -> f1
                    f <= f2v -> f
                    else -> f2v
                }
            }
        }

        @JvmStatic
        fun minLong(l: Long, l1: Long): Long {
            // When the inputs are equal, the first argument is returned.
            return when {
                l > l1 -> l1
                else -> l
            }
        }

        @JvmStatic
        fun wrapValue(o: Any?): ValueHolder {
            return ValueHolder(o, null, 6, false)
        }

        @JvmStatic
        fun coerceInInt(i1: Int, i2: Int, i3: Int): Int {
            // Unlike clampInt, an empty range (i2 > i3) is rejected with IllegalArgumentException
            // before any comparison. Example: coerceInInt(15, 0, 10) is 10, and coerceInInt(-3, 0,
            // 10) is 0.
            return when {
                i2 > i3 -> throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + "."
                )
                i1 < i2 -> i2
                i1 > i3 -> i3
                else -> i1
            }
        }

        @JvmStatic
        fun minFloat(f: Float, f1: Float): Float {
            // If f is NaN, f > f1 is false and NaN is returned. If only f1 is NaN, f is returned.
            return when {
                f > f1 -> f1
                else -> f
            }
        }

        @JvmStatic
        fun findParentView(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null &&
                info.hintText == null
            ) {
                var viewParent = view.parent
                while (viewParent is View) {
                    viewParent = viewParent.parent
                }
            }
        }

        @JvmStatic
        fun maxFloat(f: Float, f1: Float): Float {
            // If f is NaN, f < f1 is false and NaN is returned. If only f1 is NaN, f is also
            // returned.
            return when {
                f < f1 -> f1
                else -> f
            }
        }

        @JvmStatic
        fun areFiltersEqual(t2_: Filter?, t2_v: Filter?): Boolean {
            // Empty filters match any other empty filter, and blur filters compare only their
            // radius. A null filter equals only null, and different variants are unequal.
            return when (t2_) {
                null -> t2_v == null
                is EmptyFilter -> t2_v is EmptyFilter
                is BlurFilter -> {
                    when (t2_v) {
                        is BlurFilter -> isSameValue(t2_.value.radius, t2_v.value.radius)
                        else -> false
                    }
                }
            }
        }

        @JvmStatic
        fun equalsNullable(o: Any?, o1: Any?): Boolean {
            // The identity test makes two nulls equal and skips equals for the same instance. A
            // null first argument with a non-null second yields false, because the safe call
            // produces null rather than true.
            return o === o1 || o?.equals(o1) == true
        }

        @JvmStatic
        fun throwDictError(
            functionName: String,
            message: String,
            list: List<*>
        ): Nothing {
            // The first list element is the dict and is printed as "<dict>". Example: functionName
            // "getDictString" with [dict, "a", "b"] renders "getDictString(<dict>, a, b)".
            ResourceLoader.throwEvaluationError(
                list.subList(
                    1,
                    list.size
                ).joinToString(prefix = functionName.plus("(<dict>, "), postfix = ")") {
                    it.toString()
                }, message, null
            )
        }

        @JvmStatic
        fun getDictProperty(functionName: String, list: List<Any>): Any {
            // The first element is the dict, the last is the property name, and the elements
            // between are path segments. Example: [dict, "a", "b"] reads dict.a as an object and
            // returns its "b" value.
            var dict = list.first() as JSONObject?
            for (i in 1 until list.size - 1) {
                val name = list[i] as String
                // opt gives null for a missing key, and the safe cast gives null for a non-object
                // value. Either way dict becomes null, and the next dict!! throws inside
                // runCatching, where the failure is turned into a dict error.
                val result = runCatching {
                    dict = dict!!.opt(name) as? JSONObject
                }
                if (result.exceptionOrNull() != null) {
                    throwDictError(functionName, "Missing property \"$name\" in the dict.", list)
                }
            }
            val propName = list.last() as String
            // JSONObject.get throws JSONException for a missing key; runCatching captures it and
            // throwDictError reports it with the property name. A key that is present with a JSON
            // null value is returned as JSONObject.NULL, not treated as a failure.
            val value = runCatching { dict!!.get(propName) }
            if (value.exceptionOrNull() != null) {
                throwDictError(functionName, "Missing property \"$propName\" in the dict.", list)
            }
            // getOrThrow cannot throw here, because a failed result was already turned into a dict
            // error above and throwDictError never returns.
            return value.getOrThrow()
        }

        @JvmStatic
        fun throwIncorrectType(functionName: String, list: List<Any>, expectedType: EvaluableValueType, value: Any): Nothing {
            // Int, Double and BigDecimal are all reported as Number, and JSON objects and arrays
            // as Dict and Array. Any other value shows its class simple name, for example
            // "String".
            val actualType = when (value) {
                is Int, is Double, is BigDecimal -> "Number"
                is JSONObject -> "Dict"
                is JSONArray -> "Array"
                else -> value.javaClass.simpleName
            }
            throwDictError(functionName, "Incorrect value type: expected " + expectedType.typeName + ", got " + actualType + ".", list)
        }

        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // The plain permission check for this process runs first. A denial there is final, and
            // app ops are not consulted.
            if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            // A permission with no matching app op needs only the check above and ends as
            // PERMISSION_GRANTED.
            val op = AppOps.permissionToOp(permission)
            if (op != null) {
                // When the context supplies no package name, the first package registered for this
                // uid is used instead. A uid with no packages at all is denied.
                if (packageName == null) {
                    val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return PackageManager.PERMISSION_DENIED
                    }
                    packageName = packagesForUid[0]
                }
                val myUid1 = android.os.Process.myUid()
                val packageName1 = context.packageName
                var mode: Int
                // myUid1 is read from the same process as myUid, so this branch turns on the
                // package name. That name differs from context.packageName only when it came from
                // the uid lookup above, and in that case the check goes to the proxy-op call.
                if (myUid1 == myUid && packageName1 == packageName) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val manager = AppOpsApi29.getAppOpsManager(context)
                        // On Android Q and later the op is checked without being noted. It is
                        // checked first for the calling uid of the current binder transaction and
                        // then, if allowed, for this uid with the context's op package name; both
                        // checks must allow it.
                        mode = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context))
                        }
                    } else {
                        // Before Android Q, a proxy op is noted through the app ops service
                        // instead of only being checked.
                        mode = AppOps.noteProxyOpNoThrow(
                            AppOps.getSystemService(context, AppOpsManager::class.java),
                            op,
                            packageName
                        )
                    }
                } else {
                    mode = AppOps.noteProxyOpNoThrow(
                        AppOps.getSystemService(context, AppOpsManager::class.java),
                        op,
                        packageName
                    )
                }
                // Any app-op mode other than MODE_ALLOWED returns -2, a value distinct from
                // PERMISSION_DENIED, so callers can tell an app-op refusal from a permission
                // denial.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2
                }
            }
            return PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun clampInt(i1: Int, i2: Int, i3: Int): Int {
            // There is no range validation. The lower bound is tested first, so with i2 > i3 a
            // value below i2 yields i2. Example: clampInt(5, 10, 0) is 10, while clampInt(20, 10,
            // 0) is 0.
            return when {
                i1 < i2 -> i2
                i1 > i3 -> i3
                else -> i1
            }
        }

        @JvmStatic
        fun areCornersEqual(b2_: Corners?, b2_v: Corners?): Boolean {
            // Two nulls are equal. Otherwise the x and y radii are compared field by field, with a
            // null side supplying nulls to isSameValue.
            if (b2_ == null && b2_v == null) {
                return true
            }
            return isSameValue(b2_?.x, b2_v?.x) &&
                    isSameValue(b2_?.y, b2_v?.y)
        }

        @JvmStatic
        fun areInsetsEqual(j2_: EdgeInsets?, j2_v: EdgeInsets?): Boolean {
            // All six edges are compared, including start and end, which the nine-patch inset
            // comparison in areBackgroundsEqual leaves out.
            if (j2_ == null && j2_v == null) {
                return true
            }
            return isSameValue(j2_?.left, j2_v?.left) &&
                    isSameValue(j2_?.top, j2_v?.top) &&
                    isSameValue(j2_?.right, j2_v?.right) &&
                    isSameValue(j2_?.bottom, j2_v?.bottom) &&
                    isSameValue(j2_?.start, j2_v?.start) &&
                    isSameValue(j2_?.end, j2_v?.end)
        }

        @JvmStatic
        fun isExactMeasureSpec(measureSpec: Int): Boolean {
            // Only the EXACTLY mode gives true; AT_MOST and UNSPECIFIED specs give false whatever
            // their size.
            return View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.EXACTLY
        }

        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, i1: Int): Boolean {
            // The raw stream is opened inside try so that finally closes it whether the copy
            // succeeds, fails or throws. closeQuietly accepts the null left behind when
            // openRawResource itself throws, and a Resources.NotFoundException from an unknown id
            // is not caught here.
            var inputStream: InputStream? = null
            return try {
                inputStream = resources.openRawResource(i1)
                copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, stream: InputStream): Boolean {
            var outStream: FileOutputStream? = null
            // Disk writes are allowed on the current thread for the duration of the copy. The
            // previous policy returned here is restored in finally, including on failure.
            val threadPolicyAllowThreadDiskWrites = StrictMode.allowThreadDiskWrites()
            return try {
                // append is false, so an existing file is truncated before writing. The input
                // stream is not closed here; the caller owns it.
                outStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                // The data is copied in chunks of up to 1024 bytes. read returns -1 at the end of
                // the stream, and true is returned only after every chunk was written. Example: a
                // 2500-byte stream can arrive as 1024, 1024 and 452 bytes.
                while (true) {
                    when (val read = stream.read(buffer)) {
                        -1 -> {
                            return true
                        }
                        else -> outStream.write(buffer, 0, read)
                    }
                }
                @Suppress("UNREACHABLE_CODE")
                true
            } catch (e: IOException) {
                // An IOException from opening, reading or writing is logged under a fixed tag and
                // reported as false instead of being thrown.
                Log.e(
                    "TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.message
                )
                false
            } finally {
                closeQuietly(outStream)
                StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskWrites)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Null is ignored and only IOException is swallowed; any other exception from close
            // propagates.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun logDebug(string: String) {
            // Messages are written only when the tag's loggable level permits VERBOSE.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", string)
            }
        }

        @JvmStatic
        fun coerceInLong(l: Long, l1: Long, l2v: Long): Long {
            // This follows the same contract as coerceInFloat, for Long: an empty range throws
            // before the value is compared, and both bounds are inclusive. Example:
            // coerceInLong(7, 10, 20) is 10.
            if (l1 > l2v) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum ".plus(l2v).plus(" is less than minimum ").plus(l1).plus(
                    '.'
                ))
            } else {
                return when {
                    l < l1 -> l1
                    l <= l2v -> l
                    else -> l2v
                }
            }
        }

        @JvmStatic
        fun logWarning(string: String) {
            // Warnings use the same tag and are gated at the WARN level.
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", string)
            }
        }

        @JvmStatic
        fun stepRange(f: IntRange, i1: Int): IntProgression {
            // Only the step's magnitude is passed in; its sign is taken from the range's own step
            // so the direction is kept. A zero or negative magnitude is rejected.
            if (i1 <= 0) throw IllegalArgumentException("Step must be positive, was: $i1.")
            val i2 = when {
                f.step > 0 -> i1
                else -> -i1
            }
            // fromClosedRange keeps first and trims last to the final element reachable with the
            // new step, so 1..10 stepped by 4 yields 1, 5, 9 and ends at 9, not 10.
            return IntProgression.fromClosedRange(f.first, f.last, i2)
        }

        @JvmStatic
        fun rangeUntil(i1: Int, i2: Int): IntRange {
            // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE and produce a huge
            // range, so that end returns an empty range. Otherwise the end is exclusive:
            // rangeUntil(0, 3) is 0..2, and rangeUntil(3, 3) is the empty range 3..2.
            if (i2 <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(i1, i2 - 1)
        }

        @JvmStatic
        fun areShapeDrawablesEqual(h: ShapeDrawable?, h1: ShapeDrawable?): Boolean {
            if (h == null) {
                return h1 == null
            }
            if (h1 == null) {
                return false
            }
            // The drawable's own color is compared first, then its shape variant, and finally its
            // outer stroke. Any mismatch returns false at once.
            val style = h.value
            if (!isSameValue(style.color, h1.value.color)) {
                return false
            }
            val shape = style.shape
            val otherShape = h1.value.shape
            // Shapes of different variants are unequal. Rounded rectangles compare background
            // color, stroke, item width, item height and corner radius, while circles compare
            // background color, stroke and radius. Lengths go through areLengthsEqual and strokes
            // through areStrokesEqual, so two nulls match in either.
            when (shape) {
                null -> {
                    if (otherShape != null) return false
                }
                is RoundedRectangleShape -> {
                    if (otherShape !is RoundedRectangleShape) return false
                    if (!isSameValue(shape.value.backgroundColor, otherShape.value.backgroundColor)) return false
                    if (!areStrokesEqual(shape.value.stroke, otherShape.value.stroke)) return false
                    if (!areLengthsEqual(shape.value.itemWidth, otherShape.value.itemWidth)) return false
                    if (!areLengthsEqual(shape.value.itemHeight, otherShape.value.itemHeight)) return false
                    if (!areLengthsEqual(shape.value.cornerRadius, otherShape.value.cornerRadius)) return false
                }
                is CircleShape -> {
                    if (otherShape !is CircleShape) return false
                    if (!isSameValue(shape.value.backgroundColor, otherShape.value.backgroundColor)) return false
                    if (!areStrokesEqual(shape.value.stroke, otherShape.value.stroke)) return false
                    if (!areLengthsEqual(shape.value.radius, otherShape.value.radius)) return false
                }
            }
            // The outer stroke is checked for every shape case, including a null shape.
            return areStrokesEqual(style.stroke, h1.value.stroke)
        }

        @JvmStatic
        fun isConstantBackground(p1: Background?): Boolean {
            // A null background is constant. For each other variant, every listed field must pass
            // isEmptyValue, and gradient color lists must be a ConstantListMarker. The checks in
            // each branch stop at the first non-constant field.
            return when (p1) {
                null -> true
                is SolidBackground -> isEmptyValue(p1.value.color)
                is ImageBackground -> {
                    val filters = p1.value.filters
                    // The when covers alpha, both alignments and the filters. Its result is then
                    // combined with the URL, preload and scale checks, so all six fields and every
                    // filter must pass. A null filter list counts as constant.
                    when {
                        !isEmptyValue(p1.value.alpha) -> false
                        !isEmptyValue(p1.value.alignmentHorizontal) -> false
                        !isEmptyValue(p1.value.alignmentVertical) -> false
                        else -> filters == null ||
                                filters.all {
                                    isConstantFilter(it)
                                }
                    } &&
                            isEmptyValue(p1.value.imageUrl) &&
                            isEmptyValue(p1.value.preloadRequired) &&
                            isEmptyValue(p1.value.scale)
                }
                is LinearGradientBackground -> {
                    // A linear gradient is constant only when its angle passes isEmptyValue and
                    // its colors list is a ConstantListMarker.
                    when {
                        !isEmptyValue(p1.value.angle) -> false
                        else -> p1.value.colors is ConstantListMarker
                    }
                }
                is RadialGradientBackground -> {
                    val radius = p1.value.radius
                    // A radial gradient needs both centers, the colors list and the radius to be
                    // constant. A missing radius is constant, a fixed radius needs unit and value
                    // to pass, and a relative radius needs its value to pass.
                    when {
                        !isConstantGradientCenter(p1.value.centerX) -> false
                        !isConstantGradientCenter(p1.value.centerY) -> false
                        p1.value.colors !is ConstantListMarker -> false
                        else -> radius == null ||
                                when (radius) {
                                    is FixedGradientRadius -> isEmptyValue(radius.value.unit) &&
                                            isEmptyValue(radius.value.value)
                                    is RelativeGradientRadius -> isEmptyValue(radius.value.value)
                                }
                    }
                }
                is NinePatchBackground -> {
                    val insets = p1.value.insets
                    // A nine-patch background checks its URL and its four inset sides. Having no
                    // insets counts as constant.
                    when {
                        !isEmptyValue(p1.value.imageUrl) -> false
                        else -> insets == null ||
                                isEmptyValue(insets.left) &&
                                isEmptyValue(insets.top) &&
                                isEmptyValue(insets.right) &&
                                isEmptyValue(insets.bottom)
                    }
                }
            }
        }

        @JvmStatic
        fun isConstantShapeDrawable(h: ShapeDrawable?): Boolean {
            // A null drawable is constant. Otherwise the color, the shape and the outer stroke
            // must all be constant, and the trailing && applies the stroke check after every shape
            // case, including a null shape.
            return when {
                h == null -> true
                !isEmptyValue(h.value.color) -> false
                else -> when (val shape = h.value.shape) {
                    null -> true
                    is RoundedRectangleShape -> {
                        when {
                            // Rounded rectangles test their background color with isEmptyString
                            // rather than isEmptyValue, then test the stroke, item width, item
                            // height and corner radius in that order.
                            !isEmptyString(
                                shape.value.backgroundColor
                            ) -> false
                            !isConstantStroke(shape.value.stroke) -> false
                            !isConstantLength(shape.value.itemWidth) -> false
                            !isConstantLength(shape.value.itemHeight) -> false
                            else -> isConstantLength(shape.value.cornerRadius)
                        }
                    }
                    is CircleShape -> {
                        // A circle needs an empty background color, a null or constant stroke, and
                        // a constant radius.
                        val stroke = shape.value.stroke
                        when {
                            !isEmptyString(
                                shape.value.backgroundColor
                            ) -> false
                            else -> stroke == null ||
                                isConstantStroke(stroke)
                        } &&
                                isConstantLength(shape.value.radius)
                    }
                } && isConstantStroke(h.value.stroke)
            }
        }

        @JvmStatic
        fun isConstantInsets(j2_: EdgeInsets?): Boolean {
            // A null insets object is constant. Otherwise the four sides are tested with
            // isEmptyValue, and start and end with isEmptyString.
            return when {
                j2_ == null -> true
                !isEmptyValue(j2_.left) -> false
                !isEmptyValue(j2_.top) -> false
                !isEmptyValue(j2_.right) -> false
                !isEmptyValue(j2_.bottom) -> false
                !isEmptyString(j2_.start) -> false
                else -> isEmptyString(j2_.end)
            }
        }

        @JvmStatic
        fun isConstantLength(h: Length?): Boolean {
            // A null length is constant. Otherwise both value and unit must pass isEmptyValue.
            return when {
                h == null -> true
                !isEmptyValue(h.value) -> false
                else -> isEmptyValue(h.unit)
            }
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            // A null cacheDir gives null without any attempt to create a file.
            val fileDir = context.cacheDir
            return when (fileDir) {
                null -> null
                else -> {
                    // Names combine the process id, the thread id and an attempt counter, for
                    // example ".font1234-5678-0" for pid 1234 and tid 5678, so concurrent threads
                    // do not compete for the same names.
                    val str = ".font" + android.os.Process.myPid() + "-" +
                            android.os.Process.myTid() + "-"
                    // createNewFile returns false when the name is taken, and an IOException is
                    // ignored as well; both move on to the next counter. After 100 failed attempts
                    // the result is null. The caller owns any file returned.
                    for (i in 0 until 100) {
                        val file = File(fileDir, str + i)
                        try {
                            if (file.createNewFile()) return file
                        } catch (_: IOException) {
                        }
                    }
                    null
                }
            }
        }

        @JvmStatic
        fun isConstantGradientCenter(g1: GradientCenter?): Boolean {
            // A null center is constant. A fixed center needs unit and value to pass isEmptyValue,
            // and a relative center needs its value to pass.
            return when (g1) {
                null -> true
                is FixedGradientCenter -> {
                    when {
                        !isEmptyValue(
                            g1.value.unit
                        ) -> false
                        else -> isEmptyValue(
                            g1.value.value
                        )
                    }
                }
                is RelativeGradientCenter -> isEmptyValue(g1.value.value)
            }
        }

        @JvmStatic
        fun isConstantSize(g1: Size?): Boolean {
            // Fixed sizes use isEmptyValue on value and unit, while match-parent and wrap-content
            // sizes use isEmptyString. For wrap-content sizes, a missing start or end passes null
            // to isEmptyString.
            return when (g1) {
                null -> true
                is FixedSize -> {
                    when {
                        !isEmptyValue(
                            g1.value.value
                        ) -> false
                        else -> isEmptyValue(
                            g1.value.unit
                        )
                    }
                }
                is MatchParentSize -> isEmptyString(g1.value.value)
                is WrapContentSize -> {
                    when {
                        !isEmptyString(g1.value.value) -> false
                        !isEmptyString(
                            g1.value.start?.value
                        ) -> false
                        !isEmptyString(
                            g1.value.start?.unit
                        ) -> false
                        !isEmptyString(
                            g1.value.end?.value
                        ) -> false
                        else -> isEmptyString(
                            g1.value.end?.unit
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun isConstantStroke(g: Stroke?): Boolean {
            // A null stroke is constant. Otherwise color, width and unit must each pass
            // isEmptyValue, and they are checked in that order.
            return when (g) {
                null -> true
                else -> {
                    when {
                        !isEmptyValue(
                            g.color
                        ) -> false
                        !isEmptyValue(
                            g.width
                        ) -> false
                        else -> isEmptyValue(
                            g.unit
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun isConstantPivot(u: Pivot?): Boolean {
            // Fixed pivots check value and unit with isEmptyString, and relative pivots check
            // their value with isEmptyValue.
            return when (u) {
                null -> true
                is FixedPivot -> {
                    when {
                        !isEmptyString(
                            u.value.value
                        ) -> false
                        else -> isEmptyString(
                            u.value.unit
                        )
                    }
                }
                is RelativePivot -> isEmptyValue(u.value.value)
            }
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                val resolver = context.contentResolver
                // The descriptor is opened read-only with no cancellation signal. If the resolver
                // returns null, the function returns null directly.
                val fileDescriptorOpenFileDescriptor = resolver.openFileDescriptor(
                    uri,
                    "r",
                    null
                ) ?: return null
                // use closes both the descriptor and the stream when the block ends, while the
                // mapped buffer stays valid after its channel is closed. The whole file, from
                // offset 0 to the channel size, is mapped read-only.
                fileDescriptorOpenFileDescriptor.use { fileDescriptor ->
                    return FileInputStream(
                        fileDescriptor.fileDescriptor
                    ).use { inputStream ->
                        val channel = inputStream.channel
                        channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            0L,
                            channel.size()
                        )
                    }
                }
            } catch (_: IOException) {
                // An IOException, including FileNotFoundException for a uri that cannot be opened,
                // gives null.
                null
            }
        }

        @JvmStatic
        fun isConstantFilter(t2_: Filter?): Boolean {
            // Null and empty filters are constant. A blur filter is constant when its radius
            // passes isEmptyValue.
            return when (t2_) {
                null -> true
                is EmptyFilter -> true
                is BlurFilter -> isEmptyValue(t2_.value.radius)
            }
        }

        @JvmStatic
        fun serializerOrThrow(module: ModuleRef, type: KType): Serializer<*> {
            // The lookup is called with its third argument true, and a null result becomes a
            // KTypeSerializationException naming the class. Local and anonymous classes have no
            // simple name, so they get the placeholder text.
            return SerializerLookup.findSerializer(
                module,
                type,
                true
            ) ?: throw KTypeSerializationException(
                "Serializer for class '" +
                        (SerializerFactory.classOf(type).simpleName ?: "<local class name not available>") +
                        "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
        }

        @JvmStatic
        fun areLengthsEqual(h: Length?, h1: Length?): Boolean {
            // Two nulls are equal. Otherwise value and unit are compared, with a null side
            // supplying nulls.
            if (h == null && h1 == null) {
                return true
            }
            return isSameValue(h?.value, h1?.value) &&
                    isSameValue(h?.unit, h1?.unit)
        }

        @JvmStatic
        fun createSerializer(kClass: KClass<Any>, list: ArrayList<Serializer<*>>, elementClassifier: () -> Any?): Serializer<*>? {
            // list holds the element serializers in type-argument order, as built by
            // createTypeArgumentSerializers: one for collections and arrays, key then value for
            // maps, entries and pairs, and three for Triple. Too few entries make an index read
            // throw IndexOutOfBoundsException. Matching uses class equality, not subtyping, so a
            // subclass of ArrayList takes the generated path.
            var serializer: Serializer<*>? = when {
                kClass == Collection::class || kClass == List::class || kClass == MutableList::class || kClass == ArrayList::class ->
                    ElementCollectionSerializer(list[0], 0)
                kClass == HashSet::class -> ElementCollectionSerializer(list[0], 1)
                kClass == Set::class || kClass == MutableSet::class || kClass == LinkedHashSet::class ->
                    ElementCollectionSerializer(list[0], 2)
                kClass == HashMap::class -> KeyValueMapSerializer(list[0], list[1], 0)
                kClass == Map::class || kClass == MutableMap::class || kClass == LinkedHashMap::class ->
                    KeyValueMapSerializer(list[0], list[1], 1)
                kClass == Map.Entry::class -> KeyValuePairSerializer(list[0], list[1], 0)
                kClass == Pair::class -> KeyValuePairSerializer(list[0], list[1], 1)
                kClass == Triple::class -> TripleElementsSerializer(list[0], list[1], list[2])
                // For arrays the element class comes from elementClassifier, which is invoked only
                // in this branch.
                kClass.java.isArray -> {
                    @Suppress("UNCHECKED_CAST")
                    TypedArraySerializer(elementClassifier.invoke() as KClass<Any>, list[0])
                }
                else -> null
            }
            // Any class not matched above is passed, together with all its type-argument
            // serializers, to SerializerFactory. If that also finds nothing, the result stays
            // null.
            if (serializer == null) {
                val serializers = list.toTypedArray()
                serializer = SerializerFactory.createGeneratedSerializer(kClass, *serializers)
            }
            return serializer
        }

        @JvmStatic
        fun <T> startCoroutineSafely(
            block: suspend BaseCoroutine<T>.() -> T,
            receiver: BaseCoroutine<T>,
            completion: BaseCoroutine<T>
        ) {
            try {
                // The coroutine is created with receiver and completion, then started
                // through its interceptor.
                block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), null)
            } catch (th: Throwable) {
                // If creating or starting the coroutine throws, completion is first resumed with
                // the failure so it sees the error, and the exception is then rethrown to the
                // caller.
                completion.resumeWith(Result.failure(th))
                throw th
            }
        }

        @JvmStatic
        fun createTypeArgumentSerializers(module: ModuleRef, typeArguments: List<KType>, failOnMissing: Boolean): ArrayList<Serializer<*>>? {
            // The list is sized to the argument count, and serializers are added in the same order
            // as typeArguments, which createSerializer relies on when it reads them by index.
            val list = ArrayList<Serializer<*>>(typeArguments.size)
            // With failOnMissing false, the first type argument without a serializer makes the whole result
            // null. With failOnMissing true, serializerOrThrow throws for it instead.
            if (!failOnMissing) {
                for (type in typeArguments) {
                    val serializer = SerializerLookup.findSerializer(module, type, false) ?: return null
                    list.add(serializer)
                }
            } else {
                for (type in typeArguments) {
                    list.add(serializerOrThrow(module, type))
                }
            }
            return list
        }

        @JvmStatic
        fun reportViewError(
            divView: DivViewContext,
            error: Throwable
        ) {
            // The collector is found by the view's data tag and data and created on first use, so
            // errors from the same data are gathered in one place.
            divView.viewComponent.getErrorCollectors().getOrCreate(divView.dataTag, divView.divData).logException(error)
        }

        @JvmStatic
        fun getSettingsStore(context: Context, id: String): SettingsStore {
            // Stores are cached per id in the shared StoreRegistry map, so later calls with the
            // same id get the same instance and the same file.
            val stores = StoreRegistry.stores
            var store = stores[id]
            if (store == null) {
                // A new store gets its own scope on the IO dispatcher with a fresh job. Its data
                // lives in a file named by id under filesDir, and that file is resolved lazily
                // through the lambda.
                val scope = Scopes.createScope(DispatcherPool.io + Scopes.createJob())
                val created = SingleProcessStore(
                    { File(context.filesDir, id) },
                    listOf(MigrationInitializer(emptyList(), null)),
                    StoreCallbacks(6),
                    scope
                )
                stores[id] = created
                store = created
            }
            return store as SettingsStore
        }

        @JvmStatic
        fun hideKeyboard(view: View) {
            // A missing InputMethodManager makes this call do nothing. HIDE_IMPLICIT_ONLY hides
            // the keyboard only when it was not shown through an explicit request.
            ContextServices.getSystemService(view.context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        @JvmStatic
        fun createJson(builderAction: JsonFormatBuilder.() -> Unit): JsonFormatImpl {
            // Every setting is copied from JsonFormat.DEFAULT first, so builderAction only has to
            // change the settings that differ.
            val from = JsonFormat.DEFAULT
            val builder = JsonFormatBuilder()
            val configuration = from.configuration
            builder.encodeDefaults = configuration.encodeDefaults
            builder.explicitNulls = configuration.explicitNulls
            builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
            builder.isLenient = configuration.isLenient
            builder.allowStructuredMapKeys = configuration.allowStructuredMapKeys
            val prettyPrint = configuration.prettyPrint
            builder.prettyPrint = prettyPrint
            val prettyPrintIndent = configuration.prettyPrintIndent
            builder.prettyPrintIndent = prettyPrintIndent
            builder.coerceInputValues = configuration.coerceInputValues
            val useArrayPolymorphism = configuration.useArrayPolymorphism
            builder.useArrayPolymorphism = useArrayPolymorphism
            val classDiscriminator = configuration.classDiscriminator
            builder.classDiscriminator = classDiscriminator
            builder.allowSpecialFloatingPointValues = configuration.allowSpecialFloatingPointValues
            builder.useAlternativeNames = configuration.useAlternativeNames
            builder.serializersModule = from.serializersModule
            builder.builderAction()
            // The checks below use the settings as builderAction left them.
            if (builder.useArrayPolymorphism && builder.classDiscriminator != "type") {
                // Array polymorphism conflicts with a custom discriminator, so a discriminator
                // changed away from "type" is rejected while array polymorphism is on.
                throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
            }
            // Without pretty printing, the indent must stay at four spaces. With pretty printing,
            // a custom indent may contain only spaces, tabs, carriage returns and newlines, so a
            // single tab passes but two dashes throw.
            if (!builder.prettyPrint) {
                if (builder.prettyPrintIndent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (builder.prettyPrintIndent != "    ") {
                for (i in 0 until builder.prettyPrintIndent.length) {
                    val charAt = builder.prettyPrintIndent[i]
                    if (charAt != ' ' && charAt != '\t' && charAt != '\r' && charAt != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + builder.prettyPrintIndent
                        )
                    }
                }
            }
            // The arguments are positional and follow the constructor's order, which differs from
            // the order in which the builder was filled above. Swapping two Boolean arguments
            // would still compile but would change the resulting configuration.
            val newConfiguration = JsonFormatConfiguration(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.allowStructuredMapKeys,
                builder.prettyPrint,
                builder.explicitNulls,
                builder.prettyPrintIndent,
                builder.coerceInputValues,
                builder.useArrayPolymorphism,
                builder.classDiscriminator,
                builder.allowSpecialFloatingPointValues,
                builder.useAlternativeNames
            )
            // The result carries the validated configuration and the serializers module inherited
            // from DEFAULT, unless builderAction replaced that module.
            return JsonFormatImpl(newConfiguration, builder.serializersModule)
        }

        @JvmStatic
        fun parseColor(colorString: String): Int {
            // The accepted forms are #RGB, #ARGB, #RRGGBB and #AARRGGBB. Each is normalized to
            // eight hex digits in AARRGGBB order, with alpha ff when it is absent.
            if (colorString.length <= 0) {
                throw IllegalArgumentException("Expected color string, actual string is empty")
            }
            if (colorString[0] != '#') {
                throw IllegalArgumentException("Unknown color " + colorString)
            }
            val hex = when (colorString.length) {
                // Short forms double each digit. Example: "#f80" becomes "ffff8800".
                4 -> {
                    val red = colorString[1]
                    val green = colorString[2]
                    val blue = colorString[3]
                    String(charArrayOf('f', 'f', red, red, green, green, blue, blue))
                }
                5 -> {
                    val alpha = colorString[1]
                    val red = colorString[2]
                    val green = colorString[3]
                    val blue = colorString[4]
                    String(charArrayOf(alpha, alpha, red, red, green, green, blue, blue))
                }
                7 -> "ff" + colorString.substring(1)
                9 -> colorString.substring(1)
                else -> throw IllegalArgumentException("Unknown color " + colorString)
            }
            // Eight hex digits can exceed Int.MAX_VALUE, so they are parsed as a Long and
            // truncated to the low 32 bits. Example: "ffff8800" is 4294936576 as a Long and -30720
            // as an Int. Invalid hex digits throw NumberFormatException.
            return hex.toLong(16).toInt()
        }

        @JvmStatic
        fun drawToBitmap(drawable: PictureDrawable): Bitmap {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // The current bounds are saved so they can be restored after drawing, which means
            // callers that later draw the drawable still see their own bounds.
            val bounds = drawable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // The bitmap uses the drawable's intrinsic size, so a drawable reporting a zero or
            // negative intrinsic width or height makes createBitmap throw
            // IllegalArgumentException.
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            // The bounds are set to the bitmap's full area so the picture fills the bitmap exactly
            // when it is drawn.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        @Synchronized
        fun isInstantAppCached(context: Context): Boolean {
            // The application context is used so that different activities of the same app share
            // the cached answer.
            val applicationContext = context.applicationContext
            val cachedContext = appContext
            if (cachedContext != null) {
                val cached = instantAppCache
                // The cached flag is reused only when it exists and the stored context is the same
                // object; any other context causes a fresh query.
                if (cached != null && cachedContext === applicationContext) {
                    return cached
                }
            }
            // The cache is cleared before the query, so if isInstantApp throws, no stale flag
            // survives and the next call queries again.
            instantAppCache = null
            val value = applicationContext.packageManager.isInstantApp
            instantAppCache = value
            appContext = applicationContext
            return value
        }
    }
}
