package model

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/**
 * SizeMode.toPx branches on every unit, so adding a unit needs a new branch there.
 */
enum class SizeUnit { DP, SP, PX }

/** A length and its unit. */
data class Length(val value: Expr<Long>?, val unit: Expr<SizeUnit>)

/** A single field kept under the name value. */
data class Boxed<T>(val value: T)

/**
 * Unlike in Length, the width here is always given.
 */
data class Stroke(val color: Expr<Int>, val width: Expr<Long>, val unit: Expr<SizeUnit>)

/**
 * x and y are each optional, so only one of them may be set.
 */
data class Corners(val x: Expr<Long>?, val y: Expr<Long>?)

/** Insets: the four sides, and start and end that follow the layout direction. */
data class EdgeInsets(
    val left: Expr<Long>,
    val top: Expr<Long>,
    val right: Expr<Long>,
    val bottom: Expr<Long>,
    val start: Expr<Long>?,
    val end: Expr<Long>?
)

/** A pivot: fixed, or relative to the size. */
sealed class Pivot

class FixedPivot(val value: Length) : Pivot()

/**
 * The relative value is boxed, so it is kept under the single name value.
 */
class RelativePivot(val value: Boxed<Expr<Double>>) : Pivot()

/** A gradient centre: fixed, or relative to the size. */
sealed class GradientCenter

class FixedGradientCenter(val value: Length) : GradientCenter()

class RelativeGradientCenter(val value: Boxed<Expr<Double>>) : GradientCenter()

/** A size: fixed, filling the parent with a weight, or wrapping its content within bounds. */
sealed class Size

class FixedSize(val value: Length) : Size()

/**
 * The weight inside the box may be null, unlike in the other relative variants.
 */
class MatchParentSize(val value: Boxed<Expr<Double>?>) : Size()

class WrapContentSize(val value: Value) : Size() {
    /**
     * start and end are optional bounds, and value is an optional boolean expression.
     */
    data class Value(val value: Expr<Boolean>?, val start: Length?, val end: Length?)
}

/** An image filter: a blur of some radius, or one without parameters. */
sealed class Filter

/**
 * This is an object, since a filter without parameters needs no per-use state.
 */
object EmptyFilter : Filter()

class BlurFilter(val value: Value) : Filter() {
    data class Value(val radius: Expr<Long>)
}

/** A background. */
sealed class Background

class SolidBackground(val value: Value) : Background() {
    data class Value(val color: Expr<Int>)
}

class ImageBackground(val value: Value) : Background() {
    /**
     * Only filters is optional here; every other field is always given.
     */
    data class Value(
        val alpha: Expr<Double>,
        val alignmentHorizontal: Expr<String>,
        val alignmentVertical: Expr<String>,
        val filters: List<Filter>?,
        val imageUrl: Expr<Uri>,
        val preloadRequired: Expr<Boolean>,
        val scale: Expr<String>
    )
}

class LinearGradientBackground(val value: Value) : Background() {
    /**
     * colors is a list field, and it is fixed when it is an ExprList.ConstantList.
     */
    data class Value(val angle: Expr<Long>, val colors: ExprList<Int>)
}

class RadialGradientBackground(val value: Value) : Background() {
    /**
     * radius is optional; both centres are always given, each either fixed or relative.
     */
    data class Value(
        val centerX: GradientCenter,
        val centerY: GradientCenter,
        val colors: ExprList<Int>,
        val radius: GradientRadius?
    )
}

class NinePatchBackground(val value: Value) : Background() {
    /**
     * The insets are optional; the image url is always given.
     */
    data class Value(val imageUrl: Expr<Uri>, val insets: EdgeInsets?)
}

/** A radial gradient's radius: fixed, or relative. */
sealed class GradientRadius

class FixedGradientRadius(val value: Length) : GradientRadius()

class RelativeGradientRadius(val value: Boxed<Expr<Double>>) : GradientRadius()

/** A shape drawable: its colour, shape and stroke. */
class ShapeDrawable(val value: Value) {
    /**
     * shape and stroke are optional; color is always given.
     */
    data class Value(val color: Expr<Int>, val shape: Shape?, val stroke: Stroke?)
}

sealed class Shape

class RoundedRectangleShape(val value: Value) : Shape() {
    /**
     * Only the background colour and stroke are optional; the sizes and corner radius are always
     * given.
     */
    data class Value(
        val backgroundColor: Expr<Int>?,
        val stroke: Stroke?,
        val itemWidth: Length,
        val itemHeight: Length,
        val cornerRadius: Length
    )
}

class CircleShape(val value: Value) : Shape() {
    /**
     * The radius is always given; the background colour and stroke are optional.
     */
    data class Value(val backgroundColor: Expr<Int>?, val stroke: Stroke?, val radius: Length)
}

/** A typed value: string, integer, number, colour, boolean, url, array, or a dict kept as is. */
sealed class EvaluableValue

class EvaluableString(val value: Boxed<Expr<String>>) : EvaluableValue()

class EvaluableInteger(val value: Boxed<Expr<Long>>) : EvaluableValue()

class EvaluableNumber(val value: Boxed<Expr<Double>>) : EvaluableValue()

class EvaluableColor(val value: Boxed<Expr<Int>>) : EvaluableValue()

class EvaluableBoolean(val value: Boxed<Expr<Boolean>>) : EvaluableValue()

class EvaluableUrl(val value: Boxed<Expr<Uri>>) : EvaluableValue()

class EvaluableArray(val value: Boxed<Expr<JSONArray>>) : EvaluableValue()

/**
 * The dict is a JSONObject held as it is, not an expression, unlike the other kinds.
 */
class EvaluableDict(val value: Boxed<JSONObject>) : EvaluableValue()
