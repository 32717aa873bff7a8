/*
 * Defines an abstract base for functions that an expression evaluator can call, along with a
 * companion object of shared static helpers. A subclass supplies its argument definitions, return
 * type and evaluate; callAndCheckType wraps evaluate with a runtime check of the result type, and
 * validateArgs and validateArgsFrom both route into validateArgTypes with different per-argument
 * checks. The helpers fall into groups that call one another: focus-search geometry feeds
 * isBetterFocusCandidate, the Parcel field writers share beginObjectHeader and finishObjectHeader,
 * the two task-await methods share getResultOrThrow, and mutateVariable and setVariableOrError
 * share findVariable. The remaining helpers cover text layout, transitions, typefaces, theme
 * colors and luminance.
 */
package evaluable

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.transition.Visibility
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.g0_2
import androidx.core.widget.n_2
import androidx.core.widget.o_2
import androidx.core.widget.p_2
import androidx.core.widget.r_2

import anim.CurveInterpolator
import async.DeferredValue
import attr.AttrUtils
import canvas.DrawScope
import color.ColorMath
import app.compat.Delegate
import concurrent.CompleterHolder
import concurrent.FutureHandle
import concurrent.FutureState
import app.brivania.MultiActionLambda
import drawing.ChildContainer
import drawing.ViewContext
import eval.ArgumentChecks
import eval.ArgumentCountError
import eval.ArgumentDef
import eval.ArgumentTypeError
import eval.EvalContext
import eval.EvaluationException
import eval.ValidationSuccess
import eval.ValueType
import eval.ValueTypeNames
import expression.ExpressionResolver
import json.JsonUtils
import model.AnimationTemplate
import model.AnimationType
import model.Container
import model.ConvertibleItem
import model.Custom
import model.DimensionValue
import model.Div
import model.Easing
import model.Gallery
import model.Gif
import model.Grid
import model.Image
import model.Indicator
import model.Input
import model.Pager
import model.Select
import model.Separator
import model.SizeUnit
import model.Slider
import model.State
import model.StateDiv
import model.StateItem
import model.Tabs
import model.Text
import model.Video
import res.ColorResolver
import resources.ResourceUtils
import app.runtime.ObjectWrapper
import rx.Subscription
import rx.SubscriptionSet
import scope.Scope
import settings.ReaderSettings
import app.support.CoreUtils
import tasks.ListenerCall
import tasks.OnFailureListener
import tasks.OnSuccessListener
import tasks.Task
import tasks.TaskExecutors
import text.TextParams
import time.UnitSpec
import transition.AlphaTransition
import transition.PivotTransition
import transition.ScaleTransition
import transition.TransitionAnimator
import app.ui.ErrorCollectorLambda
import app.ui.ErrorLog
import units.UnitConverter
import app.values.HexColor
import app.values.Url
import app.values.ZonedTimestamp
import variables.ArrayLiteral
import variables.BooleanLiteral
import variables.ColorLiteral
import variables.NumberLiteral
import variables.StringLiteral
import variables.UrlLiteral
import variables.Variable
import variables.VariableError
import view.DivView

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * The kind value passed here is read only by hashCode and toString, which switch on it to choose a
 * formatting strategy.
 */
abstract class EvaluableFunction(val kind: Int) {

    /**
     * Declared parameters in order; when the last one is marked vararg, validateArgTypes accepts
     * any number of extra arguments and checks each of them against that last definition's type.
     */
    abstract val args: List<ArgumentDef>
    abstract val functionName: String
    /**
     * The type that callAndCheckType requires the runtime result of evaluate to map to; any other
     * type raises an EvaluationException.
     */
    abstract val returnType: ValueType

    /**
     * The default accepts every scope, so only subclasses that override it can refuse evaluation.
     */
    open fun canEvaluate(scope: Scope): Boolean = true
    abstract fun drawAt(drawScope: DrawScope, x: Float, y: Float)
    abstract fun evaluate(context: ViewContext, evalContext: EvalContext, arguments: List<Any?>): Any?
    abstract fun isPure(): Boolean
    abstract fun setName(name: String)

    companion object {
        // Adds each subscription to the collector in list order; an empty list leaves the
        // collector unchanged.
        public fun addAllTo(collector: SubscriptionSet, list: ArrayList<Subscription>) {
            for (subscription in list) {
                collector.add(subscription)
            }
        }

        // Scales the foreground's own alpha by alphaFactor, rounds it, and composites the result
        // over the background. For example, an opaque foreground with factor 0.5 gets alpha
        // round(127.5) = 128 before compositing.
        public fun withAlpha(alphaFactor: Float, background: Int, foreground: Int): Int =
            ColorMath.compositeOver(ColorMath.setAlpha(foreground, Math.round(Color.alpha(foreground) * alphaFactor)), background)

        // Orders nulls before every non-null value, so (null, x) gives -1 and (x, null) gives 1.
        // Identical references, including two nulls, short-circuit to 0 without calling compareTo.
        public fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        // Compares lexicographically: each key extractor is applied to both objects in turn, and
        // the first non-zero result decides. Every key value must be Comparable or null, because
        // the unchecked casts feed compareNullable. With no keys the result is 0.
        public fun compareByKeys(first: Any?, second: Any?, vararg keys: (Any?) -> Any?): Int {
            for (key in keys) {
                val result = compareNullable(key.invoke(first) as Comparable<Any?>?, key.invoke(second) as Comparable<Any?>?)
                if (result != 0) {
                    return result
                }
            }
            return 0
        }

        // Clamps a value into [-1, 1] and keeps null as null, so callers can apply their own
        // default. For example, 2.5 becomes 1.0f.
        public fun toNormalizedFloat(value: Double?): Float? =
            value?.let { CoreUtils.coerceInFloat(it.toFloat(), -1.0f, 1.0f) }

        // Undoes wrapCallbackIfNeeded: a callback that is an r_2 is replaced by its field a, and
        // any other callback, including null, is returned unchanged.
        public fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? =
            if (callback is r_2) callback.a else callback

        // Tests whether rect1 lies in the given direction from the source rect. For FOCUS_LEFT,
        // rect1 must start further left, and the source must either extend further right or begin
        // at or past rect1's right edge. For example, source [100,200] and rect1 [20,80]
        // horizontally pass the test. Any other direction constant throws.
        public fun isInDirection(direction: Int, rect: Rect, rect1: Rect): Boolean {
            return when (direction) {
                View.FOCUS_LEFT -> (rect.right > rect1.right || rect.left >= rect1.right) && rect.left > rect1.left
                View.FOCUS_UP -> (rect.bottom > rect1.bottom || rect.top >= rect1.bottom) && rect.top > rect1.top
                View.FOCUS_RIGHT -> (rect.left < rect1.left || rect.right <= rect1.left) && rect.right < rect1.right
                View.FOCUS_DOWN -> (rect.top < rect1.top || rect.bottom <= rect1.top) && rect.bottom < rect1.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Returns true as soon as this div or any nested div has a non-null animation, tooltips or
        // extensions. Container children are checked with each item's own resolver, while Grid
        // children reuse the caller's resolver. Every other listed type has no nested children
        // here and yields false, and an unlisted subtype throws.
        public fun hasAnimationOrTooltipsOrExtensions(div: Div, resolver: ExpressionResolver): Boolean {
            val divCommon = div.getCommon()
            return if (divCommon.animation == null && divCommon.tooltips == null && divCommon.extensions == null) {
                if (div is Container) {
                    val items = JsonUtils.resolve(div.items, resolver)
                    for (item in items) {
                        if (hasAnimationOrTooltipsOrExtensions(
                                item.div,
                                item.resolver
                            )
                        ) {
                            return true
                        }
                    }
                    false
                } else if (div is Grid) {
                    val resolveItems = JsonUtils.resolveItems(div.items)
                    for (divItem in resolveItems) {
                        if (hasAnimationOrTooltipsOrExtensions(divItem, resolver)) {
                            return true
                        }
                    }
                    false
                } else if (
                    div is Gallery ||
                    div is Pager ||
                    div is Tabs ||
                    div is State ||
                    div is Custom ||
                    div is Indicator ||
                    div is Slider ||
                    div is Input ||
                    div is Select ||
                    div is Video ||
                    div is Image ||
                    div is Gif ||
                    div is Text ||
                    div is Separator
                ) {
                    false
                } else {
                    throw NoWhenBranchMatchedException()
                }
            } else true
        }

        // Maps each concrete div type to its lowercase name; a subtype not listed here throws
        // NoWhenBranchMatchedException rather than returning a default.
        public fun typeName(div: Div): String {
            return when (div) {
                is Container -> "container"
                is Grid -> "grid"
                is Gallery -> "gallery"
                is Pager -> "pager"
                is Tabs -> "tabs"
                is State -> "state"
                is Custom -> "custom"
                is Indicator -> "indicator"
                is Slider -> "slider"
                is Input -> "input"
                is Select -> "select"
                is Video -> "video"
                is Image -> "image"
                is Gif -> "gif"
                is Text -> "text"
                is Separator -> "separator"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Splits the div types into those that hold child divs (true) and leaf types (false); an
        // unlisted subtype throws.
        public fun isNestingDiv(div: Div): Boolean {
            return when (div) {
                is Text,
                is Image,
                is Gif,
                is Separator,
                is Indicator,
                is Slider,
                is Input,
                is Custom,
                is Select,
                is Video -> false
                is Container,
                is Grid,
                is Gallery,
                is Pager,
                is Tabs,
                is State -> true
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Replaces each %s in order with the next argument and appends any surplus arguments in
        // square brackets. For example, template "a %s b %s" with args [1, 2, 3] gives "a 1 b 2
        // [3]". Extra %s markers with no argument stay as literal text. The args array is
        // overwritten in place with the strings that are substituted.
        public fun formatTemplate(template: String, args: Array<Any?>): String {
            for (index in 0 until args.size) {
                val arg = args[index]
                // A null argument prints as "null". An argument whose toString throws is logged
                // and replaced by "<Class@hash threw ExceptionClass>", so one bad argument cannot
                // abort the whole message.
                args[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val name = arg.javaClass.name
                        val hash = Integer.toHexString(System.identityHashCode(arg))
                        val description = "$name@$hash"
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING,
                            "Exception during lenientFormat for $description",
                            e
                        )
                        "<$description threw ${e.javaClass.name}>"
                    }
                }
            }
            val length = template.length
            // Reserves 16 characters per argument beyond the template length as a capacity hint
            // only; longer arguments simply grow the builder.
            val stringBuilder = StringBuilder(args.size * 16 + length)
            var argIndex = 0
            var templateStart = 0
            while (argIndex < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                stringBuilder.append(template, templateStart, placeholderStart)
                stringBuilder.append(args[argIndex])
                // Skips past the two characters of the placeholder so that the next search starts
                // after it.
                templateStart = placeholderStart + 2
                argIndex++
            }
            stringBuilder.append(template, templateStart, template.length)
            if (argIndex < args.size) {
                stringBuilder.append(" [")
                stringBuilder.append(args[argIndex])
                var rest = argIndex + 1
                while (rest < args.size) {
                    stringBuilder.append(", ")
                    stringBuilder.append(args[rest])
                    rest++
                }
                stringBuilder.append(']')
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        public fun awaitTask(task: Task): Any? {
            ResourceUtils.checkNotMainThread("Must not be called on the main application thread")
            ResourceUtils.checkState()
            // Reads the completion flag under the task's lock, so an already finished task returns
            // at once without any listener being registered.
            val completed = synchronized(task.lock) {
                task.completed
            }
            if (completed) {
                return getResultOrThrow(task)
            }
            val waiter = ObjectWrapper(26)
            val executor = TaskExecutors.DEFAULT
            // The waiter is registered as a listener and then posted for both success and failure,
            // with the task drained after each post, before the thread waits. The method then
            // blocks with no timeout on the CountDownLatch kept in the waiter's payload.
            task.addListener(executor, waiter)
            val listenerCall = ListenerCall(executor, waiter as OnSuccessListener)
            val dispatcher = task.dispatcher
            dispatcher.post(listenerCall)
            task.drain()
            dispatcher.post(ListenerCall(executor, waiter as OnFailureListener))
            task.drain()
            (waiter.payload as CountDownLatch).await()
            return getResultOrThrow(task)
        }

        @JvmStatic
        public fun createTextParams(view: g0_2): TextParams {
            var directionHeuristic: TextDirectionHeuristic?
            val sdkInt: Int = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.P) {
                return TextParams(p_2.c(view))
            } else {
                // The paint is copied so that the returned parameters do not change if the view's
                // paint is later mutated.
                val textPaint = TextPaint(view.getPaint())
                directionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
                val breakStrategy = n_2.a(view)
                val hyphenationFrequency = n_2.d(view)
                // Password fields always lay out left-to-right, whatever the text direction or
                // locale.
                if (view.getTransformationMethod() is PasswordTransformationMethod) {
                    directionHeuristic = TextDirectionHeuristics.LTR
                } else {
                    var rtlLayout = 0
                    if (sdkInt >= Build.VERSION_CODES.P && (view.getInputType() and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                        val directionality = Character.getDirectionality(
                            p_2.b(o_2.a(view.getTextLocale()))[0].codePointAt(
                                0
                            )
                        )
                        directionHeuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                            TextDirectionHeuristics.LTR
                        } else {
                            TextDirectionHeuristics.RTL
                        }
                    } else {
                        // Layout direction 1 is right-to-left; it matters only when the text
                        // direction below falls through to the default case.
                        if (view.getLayoutDirection() == 1) {
                            rtlLayout = 1
                        }
                        // Text direction 2 gives ANYRTL_LTR, 3 gives LTR, 4 gives RTL, 5 gives
                        // LOCALE and 7 gives FIRSTSTRONG_RTL. Value 6 keeps FIRSTSTRONG_LTR. Any
                        // other value uses FIRSTSTRONG_RTL under a right-to-left layout and
                        // otherwise keeps FIRSTSTRONG_LTR.
                        val textDirection = view.getTextDirection()
                        if (textDirection != 2) {
                            if (textDirection != 3) {
                                if (textDirection != 4) {
                                    if (textDirection != 5) {
                                        if (textDirection != 6) {
                                            if (textDirection != 7) {
                                                if (rtlLayout != 0) {
                                                    directionHeuristic =
                                                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                                                }
                                            } else {
                                                directionHeuristic =
                                                    TextDirectionHeuristics.FIRSTSTRONG_RTL
                                            }
                                        }
                                    } else {
                                        directionHeuristic = TextDirectionHeuristics.LOCALE
                                    }
                                } else {
                                    directionHeuristic = TextDirectionHeuristics.RTL
                                }
                            } else {
                                directionHeuristic = TextDirectionHeuristics.LTR
                            }
                        } else {
                            directionHeuristic = TextDirectionHeuristics.ANYRTL_LTR
                        }
                    }
                }
                return TextParams(textPaint, directionHeuristic, breakStrategy, hyphenationFrequency)
            }
        }

        @JvmStatic
        public fun createTransitionAnimation(
            animation: AnimationTemplate,
            appearing: Boolean,
            resolver: ExpressionResolver
        ): TransitionAnimator? {
            val animationType = animation.type.evaluate(resolver)
            // Ordinal 1 builds a pivot transition, ordinal 2 a scale transition and ordinal 5 no
            // transition (null). Every other ordinal falls to the alpha transition in the else
            // branch.
            return when (animationType.ordinal) {
                1 -> {
                    val fromExpression = if (appearing) animation.startValue else animation.endValue
                    val toExpression = if (appearing) animation.endValue else animation.startValue
                    val number =
                        fromExpression?.evaluate(resolver)
                    val value = number?.toDouble()
                    val normalizedValue = toNormalizedFloat(value)
                    val otherValue = toExpression?.evaluate(resolver)
                    val normalizedOtherValue = toNormalizedFloat(otherValue)
                    // Both pivot values are clamped into [-1, 1]; a missing start defaults to -1
                    // and a missing end defaults to 0.
                    PivotTransition(normalizedValue ?: -1.0f, normalizedOtherValue ?: 0.0f)
                }
                2 -> {
                    val scaleExpression = if (appearing) animation.startValue else animation.endValue
                    val scaleValue = scaleExpression?.evaluate(resolver)
                    // Only the starting scale is used, floored at 0 so that a negative value
                    // becomes 0, and it defaults to 1 when absent. Scaling always pivots about the
                    // centre (0.5, 0.5).
                    val scale =
                        scaleValue?.let { CoreUtils.maxFloat(it.toFloat(), 0.0f) }
                    ScaleTransition(scale ?: 1.0f, 0.5f, 0.5f)
                }
                5 -> null
                else -> {
                    val alphaExpression = if (appearing) animation.startValue else animation.endValue
                    val alphaValue = alphaExpression?.evaluate(resolver)
                    val alpha =
                        alphaValue?.let { CoreUtils.coerceInFloat(it.toFloat(), 0.0f, 1.0f) }
                    AlphaTransition(alpha ?: 1.0f).apply {
                        setDirection(if (!appearing) Visibility.MODE_OUT else Visibility.MODE_IN)
                    }
                }
            }
        }

        @JvmStatic
        public fun createWeightAdjustedTypeface(
            configuration: Configuration,
            typeface: Typeface?
        ): Typeface? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                configuration.fontWeightAdjustment == Int.MAX_VALUE ||
                configuration.fontWeightAdjustment == 0 ||
                typeface == null
            ) {
                return null
            }
            val weight = typeface.getWeight()
            return Typeface.create(
                typeface,
                CoreUtils.clampInt(configuration.fontWeightAdjustment + weight, 1, 1000),
                typeface.isItalic()
            )
        }

        // Works like awaitTask, but waits at most 30000 of the given TimeUnit for the latch and
        // then throws TimeoutException. Null arguments are rejected before any waiting starts.
        public fun awaitTaskWithTimeout(task: Task, unit: TimeUnit): Any? {
            ResourceUtils.checkNotMainThread("Must not be called on the main application thread")
            ResourceUtils.checkState()
            ResourceUtils.checkNotNull(task, "Task must not be null")
            ResourceUtils.checkNotNull(unit, "TimeUnit must not be null")
            val completed = synchronized(task.lock) {
                task.completed
            }
            if (completed) {
                return getResultOrThrow(task)
            }
            val waiter = ObjectWrapper(26)
            val executor = TaskExecutors.DEFAULT
            task.addListener(executor, waiter)
            val listenerCall = ListenerCall(executor, waiter as OnSuccessListener)
            val dispatcher = task.dispatcher
            dispatcher.post(listenerCall)
            task.drain()
            dispatcher.post(ListenerCall(executor, waiter as OnFailureListener))
            task.drain()
            // await returns false only when the time limit passes before the latch reaches zero; a
            // true result means the task finished.
            if ((waiter.payload as CountDownLatch).await(30000L, unit)) {
                return getResultOrThrow(task)
            }
            throw TimeoutException("Timed out waiting for Task")
        }

        @JvmStatic
        public fun findActiveState(div: StateDiv, resolver: ExpressionResolver): StateItem? {
            val items = div.items
            val defaultId = div.defaultStateId
            if (defaultId != null) {
                val match = items.firstOrNull {
                    it.id == defaultId.evaluate(resolver)
                }
                if (match != null) {
                    return match
                }
            }

            return items.firstOrNull()
        }

        // Looks up variables in the runtime linked to this resolver and falls back to the view's
        // own runtime when no link exists. The result is null when neither runtime is present or
        // the name is unknown.
        public fun findVariable(
            divView: DivView,
            name: String,
            resolver: ExpressionResolver
        ): Variable? {
            val expressionsRuntime = divView.expressionsRuntime
            return (expressionsRuntime?.links?.byResolver?.get(resolver)
                ?: divView.expressionsRuntime)
                ?.variables
                ?.get(name)
        }

        // Measures the gap from the source rect's leading edge to the candidate's facing edge,
        // floored at 0. For example, with FOCUS_LEFT, source.left = 100 and candidate.right = 60
        // give 40. Rects that overlap along the axis give 0.
        public fun getDirectionalDistance(direction: Int, rect: Rect, rect1: Rect): Int {
            var lesserEdge: Int
            var greaterEdge: Int
            when (direction) {
                View.FOCUS_LEFT -> {
                    greaterEdge = rect.left
                    lesserEdge = rect1.right
                }
                View.FOCUS_UP -> {
                    greaterEdge = rect.top
                    lesserEdge = rect1.bottom
                }
                View.FOCUS_RIGHT -> {
                    greaterEdge = rect1.left
                    lesserEdge = rect.right
                }
                View.FOCUS_DOWN -> {
                    greaterEdge = rect1.top
                    lesserEdge = rect.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return Math.max(0, greaterEdge - lesserEdge)
        }

        // Must be called only on a finished task: a successful task returns its result, a canceled
        // one throws CancellationException, and any other outcome wraps the task's exception in
        // ExecutionException.
        public fun getResultOrThrow(task: Task): Any? {
            if (task.isSuccessful()) {
                return task.result()
            }
            if (task.canceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.exception())
        }

        // Calls the callback with the current variable, casts the returned value to Variable and
        // assigns it. An unknown name, or any exception from the callback, the cast or the
        // assignment, is reported on the view as a VariableError instead of propagating.
        public fun mutateVariable(
            divView: DivView,
            name: String,
            resolver: ExpressionResolver,
            callback: (Any?) -> Any?
        ) {
            val variable = findVariable(divView, name, resolver)
            if (variable == null) {
                CoreUtils.reportViewError(
                    divView,
                    VariableError("Variable '$name' not defined!", null)
                )
            } else {
                val failure = runCatching { variable.assign(callback.invoke(variable) as Variable) }
                    .exceptionOrNull()
                if (failure != null) {
                    CoreUtils.reportViewError(
                        divView,
                        VariableError("Variable '$name' mutation failed!", failure)
                    )
                }
            }
        }

        // Repeats padding cyclically until the result has exactly length characters. For example,
        // length 5 with "ab" gives "ababa". An empty padding records a warning in the context's
        // ErrorLog and notifies its observers. Both that case and a non-positive length return an
        // empty string.
        public fun padString(
            context: ViewContext,
            evalContext: EvalContext,
            length: Int,
            padding: String
        ): String {
            if (padding.isEmpty() || length <= 0) {
                if (padding.isEmpty()) {
                    val delegate = context.delegate as Delegate
                    val sb = StringBuilder("Warning occurred while evaluating '")
                    sb.append(evalContext.name)
                    sb.append("': String for padding is empty.")
                    val errorLog = delegate.delegate as ErrorLog
                    errorLog.warnings.add(Throwable(sb.toString()))
                    errorLog.notifyObservers()
                }
                return ""
            }
            val builder = StringBuilder(length)
            var index = 0
            while (index < length) {
                // The index is taken modulo the padding length, so a padding longer than the
                // requested length is truncated, for example "abc" with length 2 gives "ab".
                builder.append(padding[index % padding.length])
                index++
            }
            return builder.toString()
        }

        // Converts each item through a_2.y0, keeping the list's order and size.
        public fun convertAll(list: List<ConvertibleItem>): ArrayList<Any?> {
            val result = ArrayList<Any?>(list.size)
            for (item in list) {
                result.add(androidx.appcompat.app.a_2.y0(item))
            }
            return result
        }

        // Resolves a theme attribute to a color. An attribute that points at a resource is
        // resolved as a color resource, an inline value uses its raw data, and an unresolved
        // attribute returns defaultColor.
        public fun getThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
            val value = AttrUtils.resolve(context, attr)
            val color: Int?
            if (value != null) {
                val resourceId = value.resourceId
                color = if (resourceId != 0) ColorResolver.resolve(context, resourceId) else value.data
            } else {
                color = null
            }
            return color ?: defaultColor
        }

        // Looks up the attribute in the theme entry found by the view's canonical class name, then
        // resolves it the same way as getThemeColor, but with no default when nothing is found.
        public fun resolveViewAttrInt(view: View, attr: Int): Int {
            val context = view.context
            val value = AttrUtils.getThemeValueByName(
                view.context,
                view.javaClass.getCanonicalName(),
                attr
            )
            val resourceId = value.resourceId
            return if (resourceId != 0) ColorResolver.resolve(context, resourceId) else value.data
        }

        // Rounds a duration down to a step that grows with its size: 20 below 100, 100 below 1000,
        // 200 below 2000, 500 below 5000, 1000 below 10000, 2000 below 20000, and 5000 up to the
        // 50000 cap. For example, 57 gives 40, 1350 gives 1200, 7500 gives 7000, 33000 gives 30000
        // and 60000 gives 50000. Negative input gives 0.
        public fun roundDuration(duration: Long): Long {
            if (duration < 0) {
                return 0
            }
            if (duration < 100) {
                return (duration / 20) * 20
            }
            if (duration < 1000) {
                return (duration / 100) * 100
            }
            if (duration < 2000) {
                return (duration / 200) * 200
            }
            if (duration < 5000) {
                return (duration / 500) * 500
            }
            if (duration < 10000) {
                return duration - duration % 1000
            }
            if (duration < 20000) {
                return (duration / 2000) * 2000
            }
            if (duration >= 50000) {
                return 50000
            }
            return (duration / 5000) * 5000
        }

        // Sets the distance from the view's top to the first baseline. From API 28 the work is
        // delegated to p_2.d. Earlier versions adjust the top padding by the font's top or ascent,
        // both of which are negative. For example, a top of -20 with height 32 gives a padding of
        // 12. Heights not greater than |top| leave the padding unchanged.
        public fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
            val top: Int
            AttrUtils.checkPadding(height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                p_2.d(view, height)
                return
            }
            val fontMetricsInt = view.getPaint().getFontMetricsInt()
            if (view.getIncludeFontPadding()) {
                top = fontMetricsInt.top
            } else {
                top = fontMetricsInt.ascent
            }
            if (height > Math.abs(top)) {
                view.setPadding(
                    view.getPaddingLeft(),
                    height + top,
                    view.getPaddingRight(),
                    view.getPaddingBottom()
                )
            }
        }

        // Sets the distance from the last baseline to the view's bottom by giving bottom padding
        // equal to height minus the font's bottom or descent. For example, a descent of 8 with
        // height 20 gives a padding of 12. Heights not greater than |bottom| leave the padding
        // unchanged.
        public fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
            val bottom: Int
            AttrUtils.checkPadding(height)
            val fontMetricsInt = view.getPaint().getFontMetricsInt()
            if (view.getIncludeFontPadding()) {
                bottom = fontMetricsInt.bottom
            } else {
                bottom = fontMetricsInt.descent
            }
            if (height > Math.abs(bottom)) {
                view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    height - bottom
                )
            }
        }

        // Reaches the requested line height by adding the difference from the font's natural line
        // height as extra spacing with multiplier 1. For example, 24 against a font height of 19
        // adds 5. A smaller target produces negative spacing, and an equal one leaves spacing
        // untouched.
        public fun setLineSpacingFromHeight(view: TextView, lineHeight: Int) {
            AttrUtils.checkPadding(lineHeight)
            val fontHeight = view.getPaint().getFontMetricsInt(null)
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        // Parses the string into the named variable. It returns null on success, otherwise the
        // VariableError it also reports on the view, covering both an undefined name and a failed
        // parse or assignment.
        public fun setVariableOrError(
            divView: DivView,
            name: String,
            value: String,
            resolver: ExpressionResolver
        ): VariableError? {
            val variable = findVariable(divView, name, resolver)
            return if (variable == null) {
                val variableError = VariableError("Variable '$name' not defined!", null)
                CoreUtils.reportViewError(divView, variableError)
                variableError
            } else {
                val mutationError = runCatching { variable.setValueFromString(value) }.exceptionOrNull()
                if (mutationError != null) {
                    val variableError = VariableError("Variable '$name' mutation failed!", mutationError)
                    CoreUtils.reportViewError(divView, variableError)
                    variableError
                } else {
                    null
                }
            }
        }

        // Maps easing ordinals 0 through 5 to interpolators: 0 is linear, 1 to 4 are curves with
        // the matching preset, and 5 uses the curve's default constructor. Any other ordinal
        // throws.
        public fun toInterpolator(easing: Easing): Interpolator {
            return when (easing.ordinal) {
                0 -> LinearInterpolator()
                1 -> CurveInterpolator(1, CurveInterpolator.EASE)
                2 -> CurveInterpolator(1, CurveInterpolator.EASE_IN)
                3 -> CurveInterpolator(1, CurveInterpolator.EASE_OUT)
                4 -> CurveInterpolator(1, CurveInterpolator.EASE_IN_OUT)
                5 -> CurveInterpolator()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        public fun toJsonString(obj: JSONObject): String {
            return JsonUtils.copy(obj, 1).toString()
        }

        public fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // A toIndex equal to size is allowed, which fits exclusive end indices; only larger values
        // throw.
        public fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").")
            }
        }

        // TimeUnit.convert truncates, so converting 1 source unit into a coarser target gives 0.
        // In that case the value is divided by the reverse factor instead. For example, 1500
        // milliseconds to seconds finds 0, then divides by 1000 to give 1.5.
        public fun convertDuration(value: Double, sourceUnit: UnitSpec, targetUnit: UnitSpec): Double {
            val targetTimeUnit = targetUnit.unit
            val sourceTimeUnit = sourceUnit.unit
            val convert = targetTimeUnit.convert(1L, sourceTimeUnit)
            return if (convert > 0) {
                value * convert
            } else {
                val convert2 = sourceTimeUnit.convert(1L, targetTimeUnit)
                value / convert2
            }
        }

        // Unlike convertDuration this truncates toward zero, so 1500 milliseconds becomes 1
        // second.
        public fun convertTimeUnit(value: Long, sourceUnit: UnitSpec, targetUnit: UnitSpec): Long {
            return targetUnit.unit.convert(value, sourceUnit.unit)
        }

        // Tests whether the two rects share any span on the axis perpendicular to the direction,
        // counting shared edges. For left and right that is the vertical span; for up and down it
        // is the horizontal span.
        public fun overlapsInDirection(direction: Int, rect: Rect, rect1: Rect): Boolean {
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect1.bottom >= rect.top && rect1.top <= rect.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> rect1.right >= rect.left && rect1.left <= rect.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Converts a dimension to pixels using its unit: SP and DP go through the display metrics,
        // and PX is used as is. A missing or unknown unit uses the raw value, and a null dimension
        // or value gives 0. When the unit is SP, DP or PX, the value must be non-null, because the
        // forced unwrap throws otherwise.
        public fun resolveDimension(
            dimension: DimensionValue?,
            expressionResolver: ExpressionResolver,
            metrics: DisplayMetrics
        ): Float {
            val unit = dimension?.unit?.evaluate(expressionResolver)
            return if (unit === SizeUnit.SP) {
                UnitConverter.scaledToPixels(
                    dimension!!.value!!.evaluate(expressionResolver), metrics
                )
            } else if (unit === SizeUnit.DP) {
                UnitConverter.dipToPixels(
                    dimension!!.value!!.evaluate(expressionResolver), metrics
                )
            } else if (unit === SizeUnit.PX) {
                dimension!!.value!!.evaluate(expressionResolver).toFloat()
            } else {
                if (dimension == null) return 0f
                val valueExpression = dimension.value ?: return 0f
                valueExpression.evaluate(expressionResolver).toFloat()
            }
        }

        // Returns child 0 and throws IndexOutOfBoundsException, reporting the current child count,
        // when the container is empty.
        public fun getFirstChild(container: ChildContainer): View {
            return container.getChildAt(0) ?: throw IndexOutOfBoundsException("Index: 0, Size: ${container.getChildCount()}")
        }

        // Measures misalignment across the direction of travel: for up and down it compares
        // horizontal centres, and for left and right vertical centres. Centres use integer
        // division, so a width of 5 gives a half of 2.
        public fun getCenterDistance(direction: Int, rect: Rect, rect1: Rect): Int {
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_UP && direction != View.FOCUS_RIGHT && direction != View.FOCUS_DOWN) {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                return Math.abs(
                    (rect.width() / 2 + rect.left) - (rect1.width() / 2 + rect1.left)
                )
            } else {
                return Math.abs(
                    (rect.height() / 2 + rect.top) - (rect1.height() / 2 + rect1.top)
                )
            }
        }

        // Bridges a deferred value into a future. The completer and the future reference each
        // other before subscribing, so the subscription callback can complete the future. If
        // subscribe throws, the exception is stored on the future and the future is still
        // returned.
        public fun asListenableFuture(deferred: DeferredValue): FutureHandle {
            val completer = CompleterHolder()
            completer.state = FutureState()
            val future = FutureHandle(completer)
            completer.future = future
            completer.tag = ReaderSettings::class.java
            try {
                deferred.subscribe(false, true, MultiActionLambda(completer, 6, deferred))
                completer.tag = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                future.state.setException(e)
            }
            return future
        }

        // Writes nothing for a null bundle, so a reader sees the field as absent. Otherwise the
        // bundle is framed by a header that records the field id and the byte length.
        public fun writeBundleField(parcel: Parcel, fieldId: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcel.writeBundle(bundle)
            // The header must be finished after the payload is written, because the length it
            // stores is measured from the position returned by beginObjectHeader.
            finishObjectHeader(parcel, headerStart)
        }

        public fun writeBinderField(parcel: Parcel, fieldId: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(parcel, headerStart)
        }

        public fun writeParcelableField(
            parcel: Parcel,
            fieldId: Int,
            parcelable: Parcelable?,
            flags: Int
        ) {
            if (parcelable == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, headerStart)
        }

        public fun writeStringField(parcel: Parcel, fieldId: Int, value: String?) {
            if (value == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcel.writeString(value)
            finishObjectHeader(parcel, headerStart)
        }

        public fun writeStringListField(parcel: Parcel, fieldId: Int, list: List<String>?) {
            if (list == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcel.writeStringList(list)
            finishObjectHeader(parcel, headerStart)
        }

        // Writes the element count first. Each null element becomes a single 0, and each non-null
        // one becomes a size int followed by its bytes. The size is first written as a placeholder
        // 1, then overwritten with the element's byte length once it is known. For example, an
        // element that writes 12 bytes is preceded by 12.
        public fun writeParcelableArrayField(
            parcel: Parcel,
            fieldId: Int,
            parcelables: Array<Parcelable?>?,
            flags: Int
        ) {
            var elementStart: Int
            var elementEnd: Int
            if (parcelables == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            parcel.writeInt(parcelables.size)
            for (parcelable in parcelables) {
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    elementStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, flags)
                    elementEnd = parcel.dataPosition()
                    // Jumps back to the size slot, patches in the real length, and then returns to
                    // the end so the next element is appended after this one.
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(elementEnd - elementStart)
                    parcel.setDataPosition(elementEnd)
                }
            }
            finishObjectHeader(parcel, headerStart)
        }

        // Uses the same element layout as writeParcelableArrayField, but always passes flags 0 to
        // each element's writeToParcel.
        public fun writeParcelableListField(parcel: Parcel, fieldId: Int, list: List<Parcelable?>?) {
            var elementStart: Int
            var elementEnd: Int
            if (list == null) {
                return
            }
            val headerStart = beginObjectHeader(parcel, fieldId)
            val size = list.size
            parcel.writeInt(size)
            for (parcelable in list) {
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    elementStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, 0)
                    elementEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(elementEnd - elementStart)
                    parcel.setDataPosition(elementEnd)
                }
            }
            finishObjectHeader(parcel, headerStart)
        }

        // Writes the field id ORed with -65536, which sets every bit of the upper 16 and leaves
        // the id in the lower 16, so the id must fit in 16 bits. A 0 length placeholder follows.
        // The returned position is where the payload starts, and finishObjectHeader needs it.
        public fun beginObjectHeader(parcel: Parcel, fieldId: Int): Int {
            parcel.writeInt(fieldId or -65536)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        // The placeholder sits 4 bytes before start. It is overwritten with the payload's byte
        // count and the position is restored, so writing can go on after the field.
        public fun finishObjectHeader(parcel: Parcel, start: Int) {
            val dataPosition = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(dataPosition - start)
            parcel.setDataPosition(dataPosition)
        }

        // Packs id and value into one int, id in the low bits and value shifted into the upper 16,
        // so both must fit in 16 bits for the halves not to collide.
        public fun writeShortPair(parcel: Parcel, id: Int, value: Int) {
            parcel.writeInt(id or (value shl 16))
        }

        // Only on API 27 and below is a non-null callback wrapped in r_2. One that is already an
        // r_2 is returned as is, which prevents double wrapping, and unwrapCallback reverses the
        // wrapping.
        public fun wrapCallbackIfNeeded(
            callback: ActionMode.Callback?,
            view: TextView
        ): ActionMode.Callback? {
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ||
                callback is r_2 ||
                callback == null
            ) {
                callback
            } else {
                r_2(callback, view)
            }
        }

        // Any input type other than TYPE_NULL counts, including plain text with no flags.
        public fun hasInputType(editText: EditText): Boolean {
            return editText.getInputType() != InputType.TYPE_NULL
        }

        // Decides whether candidate rect1 beats rect2 for focus moving from rect. rect1 can win
        // only when it overlaps rect on the perpendicular axis and rect2 does not.
        public fun isBetterFocusCandidate(
            direction: Int,
            rect: Rect,
            rect1: Rect,
            rect2: Rect
        ): Boolean {
            if (overlapsInDirection(direction, rect, rect2) || !overlapsInDirection(
                    direction,
                    rect,
                    rect1
                )
            ) {
                return false
            }
            // rect2 not lying fully in the search direction makes rect1 the better match
            when (direction) {
                View.FOCUS_LEFT -> {
                    if (rect.left < rect2.right) {
                        return true
                    }
                }
                View.FOCUS_UP -> {
                    if (rect.top < rect2.bottom) {
                        return true
                    }
                }
                View.FOCUS_RIGHT -> {
                    if (rect.right > rect2.left) {
                        return true
                    }
                }
                View.FOCUS_DOWN -> {
                    if (rect.bottom > rect2.top) {
                        return true
                    }
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // For left and right, reaching here means rect2 lies fully beyond, and the overlapping
            // rect1 wins. For up and down, rect1 wins only if its gap is smaller than rect2's
            // far-edge distance, floored at 1. For example, with FOCUS_UP, a gap of 10 against a
            // far-edge distance of 40 returns true.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                val directionalDistance = getDirectionalDistance(direction, rect, rect1)
                val farEdgeDistance: Int = if (direction == View.FOCUS_UP) {
                    rect.top - rect2.top
                } else {
                    rect2.bottom - rect.bottom
                }
                return directionalDistance < Math.max(1, farEdgeDistance)
            }
            return true
        }

        // Treats a color as light when its relative luminance exceeds 0.5. Color 0 is always dark.
        // For example, white reaches luminance 1.0 and returns true, while gray 128,128,128 gives
        // about 0.22 and returns false.
        public fun isLightColor(color: Int): Boolean {
            if (color != 0) {
                // Reuses a buffer kept in ColorMath.tempArray and creates a three-element array
                // the first time, so repeated calls avoid allocating.
                val bufferHolder = ColorMath.tempArray
                var outXyz: DoubleArray? = bufferHolder.get()
                if (outXyz == null) {
                    outXyz = DoubleArray(3)
                    bufferHolder.set(outXyz)
                }
                val red: Int = Color.red(color)
                val green: Int = Color.green(color)
                val blue: Int = Color.blue(color)
                if (outXyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                } else {
                    var channel: Double
                    var linearRed: Double
                    var linearGreen: Double
                    var linearBlue: Double
                    var luminance: Double
                    // Each 0 to 255 channel is expanded to linear light with the standard sRGB
                    // transfer curve: values below 0.04045 are divided by 12.92, and others are
                    // raised to the power 2.4 after offsetting.
                    if (red.toDouble() / 255.0 < 0.04045) {
                        channel = red / 255.0
                        linearRed = channel / 12.92
                    } else {
                        linearRed = Math.pow((red.toDouble() / 255.0 + 0.055) / 1.055, 2.4)
                    }
                    if (1.0 * green / 255.0 < 0.04045) {
                        channel = 1.0 * green
                        linearGreen = channel / 255.0 / 12.92
                    } else {
                        linearGreen = Math.pow(((1.0 * green) / 255.0 + 0.055) / 1.055, 2.4)
                    }
                    if (blue / 255.0 < 0.04045) {
                        channel = blue.toDouble()
                        linearBlue = channel / 255.0 / 12.92
                    } else {
                        linearBlue = Math.pow((blue / 255.0 + 0.055) / 1.055, 2.4)
                    }
                    // Only the Y row (index 1) is read for the decision; it is scaled to 0 to 100
                    // and then divided back down to give luminance.
                    outXyz[0] = (linearRed * 0.4124 + linearGreen * 0.3576 + linearBlue * 0.1805) * 100.0
                    outXyz[1] = (linearRed * 0.2126 + linearGreen * 0.7152 + linearBlue * 0.0722) * 100.0
                    outXyz[2] = (linearRed * 0.0193 + linearGreen * 0.1192 + (linearBlue * 0.9505)) * 100.0
                    luminance = outXyz[1] / 100.0
                    return luminance > 0.5
                }
            } else {
                return false
            }
        }
    }

    /**
     * Returns the literal's content, wrapping colors in HexColor and URLs in Url so callers get
     * typed values. Calling it on any other subclass throws.
     */
    public open fun getValue(): Any? {
        val value: Any
        when (this) {
            is StringLiteral -> value = this.content
            is ArrayLiteral -> value = this.content
            is BooleanLiteral -> value = this.content
            is NumberLiteral -> value = this.content
            is ColorLiteral -> value = HexColor(this.content)
            is UrlLiteral -> value = Url(this.content)
            else -> throw NoWhenBranchMatchedException()
        }
        return value
    }

    /**
     * Runs evaluate and then maps the runtime class of the result to a ValueType. A null result or
     * an unmapped class throws. For example, a Long returned by a function whose returnType is
     * NUMBER throws, because Long maps to INTEGER rather than NUMBER.
     */
    public fun callAndCheckType(
        context: ViewContext,
        evalContext: EvalContext,
        list: List<Any?>
    ): Any? {
        val result = evaluate(context, evalContext, list)
        val type = when (result) {
            is Long -> ValueType.INTEGER
            is Double -> ValueType.NUMBER
            is Boolean -> ValueType.BOOLEAN
            is String -> ValueType.STRING
            is ZonedTimestamp -> ValueType.DATETIME
            is HexColor -> ValueType.COLOR
            is Url -> ValueType.URL
            is JSONObject -> ValueType.DICT
            is JSONArray -> ValueType.ARRAY
            else -> {
                if (result == null) throw EvaluationException(
                    "Unable to find type for null",
                    null
                )
                throw EvaluationException(
                    "Unable to find type for ${result.javaClass.name}",
                    null
                )
            }
        }
        if (type === returnType) {
            return result
        }
        throw EvaluationException("Function returned $type, but $returnType was expected", null)
    }

    /**
     * Checks the argument count against the declared arguments, allowing unlimited extras when the
     * last one is vararg, and then checks each type with check. It returns ArgumentCountError with
     * the declared count, the first ArgumentTypeError found, or VALID.
     */
    public fun validateArgTypes(argTypes: ArrayList<Any?>, check: (Any?, Any?) -> Any?): JsonUtils {
        val size = args.size
        val last: ArgumentDef? = args.lastOrNull()
        val maxCount = if (last?.vararg == true) Integer.MAX_VALUE else args.size
        if (argTypes.size < size || argTypes.size > maxCount) {
            return ArgumentCountError(size)
        }
        for (i in 0 until argTypes.size) {
            // Arguments past the last declared one reuse its type. For example, declarations
            // (NUMBER, STRING vararg) check argument 3 against STRING. With no declarations the
            // count check allows only zero arguments, so this index is never negative.
            val argType = args[Math.min(i, args.lastIndex)].type
            if (!(check.invoke(
                    argTypes[i],
                    argType
                ) as Boolean)
            ) {
                // The failing entry is cast to ValueType for the error, so a list passed in here
                // must hold ValueType entries.
                return ArgumentTypeError(argType, argTypes[i] as ValueType)
            }
        }
        return ValidationSuccess.VALID
    }

    /**
     * Same validation with the default per-argument type check.
     */
    public fun validateArgs(argTypes: ArrayList<Any?>): JsonUtils {
        return validateArgTypes(argTypes, ArgumentChecks.DEFAULT)
    }

    public fun validateArgsFrom(argTypes: ArrayList<Any?>): JsonUtils {
        return validateArgTypes(argTypes, ErrorCollectorLambda(1, this))
    }

    /**
     * When kind is 21 the hash follows the string form, which is the class's simple name, so
     * instances of the same class with that kind share a hash. Other kinds keep identity hashing.
     */
    public override fun hashCode(): Int {
        return if (kind == 21) {
            this.toString().hashCode()
        } else {
            super.hashCode()
        }
    }

    public override fun toString(): String {
        val str: String
        when (kind) {
            21 -> {
                str = this::class.simpleName!!
            }
            8 -> {
                // Kind 8 renders a signature such as name(arg, arg), formatting each declared
                // argument with ValueTypeNames.FORMAT.
                str = args.joinToString(
                    separator = ", ",
                    prefix = "$functionName(",
                    postfix = ")",
                    truncated = "...",
                    transform = ValueTypeNames.FORMAT
                )
            }
            else -> {
                str = super.toString()
            }
        }
        return str
    }
}
