/*
 * Every node of the div model keeps its shared Common fields. Most configurable values are Expr
 * fields, which are evaluated against a resolver when read. StateDiv is another name for State,
 * whose StateItem entries pair a string id with an optional div.
 */
package model

import android.net.Uri

/**
 * A node of the div tree. Each kind is a subclass; Container, Grid and State hold children.
 */
abstract class Div(private val common: Common) {

    fun getCommon(): Common = common

    /** What every kind shares: an appearance animation, tooltips and extensions, each optional. */
    class Common(
        val animation: AnimationTemplate?,
        val tooltips: List<Any>?,
        val extensions: List<Any>?
    )
}

/**
 * items may be null; JsonUtils.resolve and resolveItems read a null list as an empty one.
 */
class Container(common: Div.Common, val items: List<Div>?) : Div(common)

class Grid(common: Div.Common, val items: List<Div>?) : Div(common)

class Gallery(common: Div.Common) : Div(common)

class Pager(common: Div.Common) : Div(common)

class Tabs(common: Div.Common) : Div(common)

/**
 * defaultStateId is an optional expression, resolved like any other Expr.
 */
class State(common: Div.Common, val items: List<StateItem>, val defaultStateId: Expr<String>?) : Div(common)

typealias StateDiv = State

/**
 * div is nullable, so a state entry may carry no content.
 */
class StateItem(val id: String, val div: Div?)

class Custom(common: Div.Common) : Div(common)

class Indicator(common: Div.Common) : Div(common)

class Slider(common: Div.Common) : Div(common)

class Input(common: Div.Common) : Div(common)

class Select(common: Div.Common) : Div(common)

class Video(common: Div.Common) : Div(common)

class Image(common: Div.Common) : Div(common)

class Gif(common: Div.Common) : Div(common)

class Text(common: Div.Common) : Div(common)

class Separator(common: Div.Common) : Div(common)

enum class AnimationType { FADE, TRANSLATE, SCALE, NATIVE, SET, NO_ANIMATION }

enum class Easing { LINEAR, EASE, EASE_IN, EASE_OUT, EASE_IN_OUT, SPRING }

/**
 * The type is required; the start and end values are optional doubles.
 */
class AnimationTemplate(
    val type: Expr<AnimationType>,
    val startValue: Expr<Double>?,
    val endValue: Expr<Double>?
)

class DimensionValue(val unit: Expr<SizeUnit>?, val value: Expr<Double>?)

class Action(val isEnabled: Expr<Boolean>, val logUrl: Expr<Uri>?)

class BorderSpec
