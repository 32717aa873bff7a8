package model

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

enum class SizeUnit { DP, SP, PX }

/** A length and its unit. */
data class Point(val value: Expr<Long>?, val unit: Expr<SizeUnit>)

/** A single field kept under the name value. */
data class Boxed<T>(val value: T)

data class Edge(val color: Expr<Int>, val width: Expr<Long>, val unit: Expr<SizeUnit>)

data class Corners(val x: Expr<Long>?, val y: Expr<Long>?)

/** Insets: the four sides, and start and end that follow the layout direction. */
data class Style(
    val left: Expr<Long>,
    val top: Expr<Long>,
    val right: Expr<Long>,
    val bottom: Expr<Long>,
    val start: Expr<Long>?,
    val end: Expr<Long>?
)

/** A pivot: fixed, or relative to the size. */
sealed class Selector

class SelectorNamed(val value: Point) : Selector()

class SelectorTyped(val value: Boxed<Expr<Double>>) : Selector()

/** A gradient centre: fixed, or relative to the size. */
sealed class RangeValue

class RangeFixed(val value: Point) : RangeValue()

class RangeVariable(val value: Boxed<Expr<Double>>) : RangeValue()

/** A size: fixed, filling the parent with a weight, or wrapping its content within bounds. */
sealed class Trigger

class TriggerSimple(val value: Point) : Trigger()

class TriggerRef(val value: Boxed<Expr<Double>?>) : Trigger()

class TriggerComplex(val value: Value) : Trigger() {
    data class Value(val value: Expr<Boolean>?, val start: Point?, val end: Point?)
}

/** An image filter: a blur of some radius, or one without parameters. */
sealed class Item

object ItemEmpty : Item()

class ItemValue(val value: Value) : Item() {
    data class Value(val radius: Expr<Long>)
}

/** A background. */
sealed class PredicateValue

class PredicateSimple(val value: Value) : PredicateValue() {
    data class Value(val color: Expr<Int>)
}

class PredicateList(val value: Value) : PredicateValue() {
    data class Value(
        val alpha: Expr<Double>,
        val alignmentHorizontal: Expr<String>,
        val alignmentVertical: Expr<String>,
        val filters: List<Item>?,
        val imageUrl: Expr<Uri>,
        val preloadRequired: Expr<Boolean>,
        val scale: Expr<String>
    )
}

class PredicateA(val value: Value) : PredicateValue() {
    data class Value(val angle: Expr<Long>, val colors: ExprList<Int>)
}

class PredicateB(val value: Value) : PredicateValue() {
    data class Value(
        val centerX: RangeValue,
        val centerY: RangeValue,
        val colors: ExprList<Int>,
        val radius: PredicateDetail?
    )
}

class PredicateC(val value: Value) : PredicateValue() {
    data class Value(val imageUrl: Expr<Uri>, val insets: Style?)
}

/** A radial gradient's radius: fixed, or relative. */
sealed class PredicateDetail

class PredicateDetailA(val value: Point) : PredicateDetail()

class PredicateDetailB(val value: Boxed<Expr<Double>>) : PredicateDetail()

/** A shape drawable: its colour, shape and stroke. */
class TextStyle(val value: Value) {
    data class Value(val color: Expr<Int>, val shape: Shape?, val stroke: Edge?)
}

sealed class Shape

class TextStyleA(val value: Value) : Shape() {
    data class Value(
        val backgroundColor: Expr<Int>?,
        val stroke: Edge?,
        val itemWidth: Point,
        val itemHeight: Point,
        val cornerRadius: Point
    )
}

class TextStyleB(val value: Value) : Shape() {
    data class Value(val backgroundColor: Expr<Int>?, val stroke: Edge?, val radius: Point)
}

/** A typed value: string, integer, number, colour, boolean, url, array, or a dict kept as is. */
sealed class EvaluableValue

class EvaluableA(val value: Boxed<Expr<String>>) : EvaluableValue()

class EvaluableB(val value: Boxed<Expr<Long>>) : EvaluableValue()

class EvaluableC(val value: Boxed<Expr<Double>>) : EvaluableValue()

class EvaluableD(val value: Boxed<Expr<Int>>) : EvaluableValue()

class EvaluableE(val value: Boxed<Expr<Boolean>>) : EvaluableValue()

class EvaluableF(val value: Boxed<Expr<Uri>>) : EvaluableValue()

class EvaluableG(val value: Boxed<Expr<JSONArray>>) : EvaluableValue()

class EvaluableH(val value: Boxed<JSONObject>) : EvaluableValue()
