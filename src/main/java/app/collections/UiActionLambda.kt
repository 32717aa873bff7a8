/*
 * Packs many one-argument callbacks into a single Function1, picking the behaviour by kind and
 * casting both the stored target and the incoming value to the types that branch expects. Many
 * branches push a value into a view or widget. Others notify listeners, build serialization
 * descriptors, release cache or registry entries, or return a string or Boolean to the caller. A
 * kind paired with the wrong target type fails with ClassCastException only when the lambda is
 * first invoked. Branches that only act return Unit.
 */
package app.collections

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.g0_2
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.cache.CacheFailure
import app.cache.FileCache
import app.controllers.ControllerRegistry
import app.db.DatabaseReader
import app.events.ValueListeners
import app.events.VariableListeners
import app.filters.FloatFilter
import app.graphics.BitmapDrawableWrapper
import app.io.RetryHandler
import app.logging.CompositeLogId
import app.logging.LogFilter
import app.logging.TagRequest
import app.model.ModelChange
import app.model.Orientation
import app.model.ScaleConfig
import app.navigation.ViewPath
import app.render.Renderer
import app.scope.LayoutScope
import app.serialization.ContextualKinds
import app.serialization.DescriptorBuilder
import app.serialization.ElementsDescriptor
import app.serialization.PolymorphicKinds
import app.serialization.PolymorphicSerializer
import app.serialization.PrimitiveDescriptors
import app.serialization.PropertyDescriptors
import app.serialization.TripleSerializers
import app.signals.CallbackIterator
import app.support.CoreUtils
import app.text.MeasuredValue
import app.text.TextJoiner
import app.ui.ActionClickLambda
import app.ui.ActionPanelView
import app.ui.ErrorCollectorLambda
import app.ui.ErrorPanelHost
import app.ui.ErrorPanelState
import app.ui.HostClickListener
import app.ui.SubscriptionCloser
import app.ui.TagRegistry
import app.ui.ViewStateRef
import app.util.Dimens
import app.util.Utils
import app.views.ScaleView
import app.widgets.EllipsisTextView
import app.widgets.MessageFrame
import app.widgets.WidgetTarget
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import ui.drawing.DivContentView
import ui.drawing.FocusableView
import ui.drawing.GridLayoutView
import ui.drawing.InterceptTouchListener
import ui.drawing.OrientedLayout
import ui.drawing.PagerView
import ui.drawing.PathAwareView
import ui.drawing.WrapLayout

class UiActionLambda(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Only the target and kind are kept; the LayoutScope argument is not stored.
     */
    constructor(target: WidgetTarget, extra: LayoutScope, kind: Int) : this(kind, target)

    /**
     * Fixes kind to 21, so the ViewGroup passed here must also be a DivContentView or the first
     * call throws.
     */
    constructor(extra: LayoutScope, target: ViewGroup) : this(21, target)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Returns the marker text when an element is the collection itself, which keeps
            // toString from recursing into itself.
            0 -> if (value === target) "(this Collection)" else value.toString()
            // Rebuilds or refreshes the error overlay on host.root from an ErrorPanelState,
            // keeping at most one message frame and one action panel attached.
            1 -> {
                val state = value as ErrorPanelState
                val host = target as ErrorPanelHost

                val last = host.lastState
                // On the first call, or when the state switches between message mode and action
                // mode, both overlays are detached so the branch below builds a fresh one for the
                // new mode.
                if (last == null || last.isAction != state.isAction) {
                    host.messageFrame?.let { host.root.removeView(it) }
                    host.messageFrame = null

                    host.actionPanel?.let { host.root.removeView(it) }
                    host.actionPanel = null
                }

                val pCount = state.primaryCount
                val sCount = state.secondaryCount

                if (!state.isAction) {
                    // An empty text removes the message frame instead of showing an empty badge.
                    if (state.text().isNotEmpty()) {
                        if (host.messageFrame == null) {
                            g0_2(host.root.context, null).apply {
                                setBackgroundResource(R.drawable.rounded_black_alpha50_with_elevation)
                                textSize = 12f
                                setTextColor(Color.BLACK)
                                gravity = Gravity.CENTER
                                elevation = resources.getDimension(R.dimen.real_content_elevation)
                                setOnClickListener(
                                    HostClickListener(
                                        0,
                                        host
                                    )
                                )
                                val displayMetrics = host.root.context.resources.displayMetrics
                                // The view gets a fixed 24 dp square inside a MessageFrame that
                                // fills the root, with 8 dp margins on every side.
                                val px24 = Dimens.dpToPx(24, displayMetrics)
                                val newLP = ViewGroup.MarginLayoutParams(
                                    px24,
                                    px24
                                )
                                val px8 = Dimens.dpToPx(8, displayMetrics)
                                newLP.topMargin = px8
                                newLP.leftMargin = px8
                                newLP.rightMargin = px8
                                newLP.bottomMargin = px8
                                val wrapper = MessageFrame(host.root.context, null, 0)
                                wrapper.addView(this, newLP)
                                host.root.addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                host.messageFrame = wrapper
                            }
                        }
                    } else {
                        host.messageFrame?.let { host.root.removeView(it) }
                        host.messageFrame = null
                    }

                    (host.messageFrame?.getChildAt(0) as? g0_2)?.let { tv ->
                        tv.text = state.text()
                        // Both counts positive selects the error background, only pCount positive
                        // selects the warning one, and anything else the plain one; for example
                        // pCount 2 and sCount 1 gives the error drawable.
                        val bg = when {
                            pCount > 0 && sCount > 0 -> R.drawable.rounded_error_button_body_black_alpha50_with_elevation
                            pCount > 0 -> R.drawable.rounded_warning_button_body_black_alpha50_with_elevation
                            else -> R.drawable.rounded_black_alpha50_with_elevation
                        }
                        tv.setBackgroundResource(bg)
                    }
                } else {
                    if (host.actionPanel == null) {
                        // The close and save handlers are ActionClickLambda with codes 0 and 1 on
                        // the same host.
                        val panel = ActionPanelView(
                            host.root.context,
                            onCloseClick = ActionClickLambda(
                                host,
                                0
                            ),
                            onSaveClick = ActionClickLambda(
                                host,
                                1
                            )
                        )
                        host.root.addView(
                            panel,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                        host.actionPanel = panel
                    }
                    host.actionPanel?.let {
                        val primary = state.primaryText
                        val secondary = state.secondaryText
                        // With both counts positive the title is secondary text, a blank line,
                        // then primary text; otherwise it shows whichever side has a positive
                        // pCount, falling back to secondary.
                        val finalTitle =
                            if (sCount > 0 && pCount > 0) TextJoiner.join(secondary, "\n\n", primary)
                            else if (pCount > 0) primary else secondary
                        it.titleView.text = finalTitle
                    }
                }
                // Stored so the next call can tell whether the mode changed.
                host.lastState = state
                Unit
            }
            // Moves the holder's error subscription to the log id and tag in the request.
            2 -> {
                val req = value as TagRequest
                val holder = (target as ViewStateRef).holder

                (holder.handlers as SubscriptionCloser?)?.close()

                val tagState = (holder.collectors as TagRegistry).getOrCreateTagState(
                    req.logId,
                    req.tag
                )

                val callback = holder.target as ErrorCollectorLambda
                tagState.observers.add(callback)
                // Combined errors are rebuilt and passed to the callback right away, so it
                // reflects the current state without waiting for the next change.
                tagState.rebuildCombinedErrors()
                callback.invoke(tagState.combinedErrors, tagState.warnings)

                // Keeps the closer so the next request can detach this observer.
                holder.handlers = SubscriptionCloser(
                    tagState,
                    0,
                    callback
                )
                Unit
            }
            3 -> {
                (value as RecyclerView).apply {
                    setRecycledViewPool(target as RecyclerView.RecycledViewPool)
                }
                Unit
            }
            // Called when a cached file is finished with, with a Throwable if that ended in
            // failure.
            4 -> {
                val ex = value as Throwable?
                val cache = target as FileCache
                // A failure is reported to the emitter before the entry is dropped; a null
                // Throwable skips the report.
                ex?.let { cache.emitter.emit(null, CacheFailure(it)) }
                // the file is no longer in use
                synchronized(
                    FileCache.lock
                ) {
                    // The entry is removed even on success, keyed by the file's absolute path, and
                    // under FileCache.lock so concurrent lookups do not see a partly updated map.
                    FileCache.cache.remove(cache.file().absolutePath)
                }
                Unit
            }
            5 -> {
                (value as MutableList<Any?>).add(target)
                Unit
            }
            // Runs every callback registered for the ids attached to the changed key.
            6 -> {
                val change = value as ModelChange
                val registry = target as ControllerRegistry
                // toList makes a copy, so the loop walks a snapshot of the ids.
                registry.keyToIds[change.key()]?.toList()?.let { ids ->
                    ids.forEach { id ->
                        registry.pending.remove(id)
                        registry.idToCallbacks[id]?.let { callbacks ->
                            val iterator = CallbackIterator(callbacks)
                            while (iterator.hasNext()) {
                                (iterator.next() as Function0<*>).invoke()
                            }
                        }
                    }
                }
                Unit
            }
            // Returns true when the filter rejects the measured value, the inverse of accepts.
            7 -> {
                !(target as FloatFilter).accepts(
                    (value as MeasuredValue).value
                )
            }
            // Hands the string to every listener in the order the collection yields them.
            8 -> {
                for (task in (target as VariableListeners).listeners) task(value as String)
                Unit
            }
            9 -> {
                for (listener in (target as ValueListeners).listeners) listener(value as String)
                Unit
            }
            10 -> {
                (target as RetryHandler).reset()
                Unit
            }
            // Describes a polymorphic value as two elements: a string "type" and a "value" whose
            // descriptor name embeds the base class, for example
            // "kotlinx.serialization.Polymorphic<Shape>" when the base class is Shape.
            11 -> {
                val serializer = target as PolymorphicSerializer<*>
                (value as DescriptorBuilder).apply {
                    element("type", PrimitiveDescriptors.STRING)
                    element(
                        "value",
                        Utils.create(
                            "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                            PolymorphicKinds.OPEN,
                            emptyArray(),
                            ContextualKinds.CONTEXTUAL
                        )
                    )
                }
                Unit
            }
            // Formats element index as "name: serialName"; an index outside the element list
            // throws.
            12 -> {
                val index = (value as Number).toInt()
                val descriptor = target as ElementsDescriptor
                "${descriptor.elementNames[index]}: ${descriptor.elementDescriptors[index].serialName}"
            }
            13 -> {
                value as DescriptorBuilder
                Unit
            }
            // Same format as kind 12, but the nested descriptor comes from
            // elementDescriptor(index).
            14 -> {
                val index = (value as Number).toInt()
                val desc = target as PropertyDescriptors
                "${desc.elementNames[index]}: ${desc.elementDescriptor(index).serialName}"
            }
            15 -> {
                // Describes a triple as three elements named first, second and third, in that
                // order, each taking its descriptor from the matching serializer.
                val serializers = target as TripleSerializers
                (value as DescriptorBuilder).apply {
                    element("first", serializers.firstSerializer.descriptor)
                    element("second", serializers.secondSerializer.descriptor)
                    element("third", serializers.thirdSerializer.descriptor)
                }
                Unit
            }
            // Loads the raw JSON rows whose ids are in the target set; for ids a and b'c the list
            // becomes ('a', 'b''c'), and an empty set gives ('').
            16 -> {
                val db = (value as DatabaseReader).database
                // quotes inside ids are doubled so they stay inside the SQL literals
                db.rawQuery(
                    """
    SELECT raw_json_id, raw_json_data
    FROM raw_json
    WHERE raw_json_id IN
 """ + (target as Set<*>).joinToString(
                        prefix = "('",
                        separator = "', '",
                        postfix = "')"
                    ) { it.toString().replace("'", "''") },
                    arrayOf()
                )
            }
            // Matches only ids whose logId equals the filter's.
            17 -> {
                val id = value as CompositeLogId
                id.logId == (target as LogFilter).logId
            }
            // Drops every pending callback and message posted with this token; per Android's
            // Handler, a null token clears them all.
            18 -> {
                (target as Renderer).handler.removeCallbacksAndMessages(value)
                Unit
            }
            // Collects views that carry a path into the target map and returns true for views that
            // are not PathAwareView.
            19 -> {
                val view = value as View
                if (view !is PathAwareView) {
                    true
                } else {
                    // A PathAwareView with a null path is not recorded, yet still returns false; a
                    // later view with the same path replaces the earlier one.
                    view.path?.let { path ->
                        (target as LinkedHashMap<ViewPath, View>)[path] = view
                    }
                    false
                }
            }
            // Installs a newly produced bitmap into the drawable.
            20 -> {
                val result = value as Bitmap
                val drawable = target as BitmapDrawableWrapper
                // The shader is cleared and the dirty flag set so the next draw rebuilds from the
                // new bitmap.
                drawable.apply {
                    bitmap = result
                    shader = null
                    isDirty = true
                }
                // Schedules a redraw.
                drawable.invalidateSelf()
                Unit
            }
            21 -> {
                val need = value as Boolean
                val self = target as DivContentView
                self.setNeedClipping(need)

                val parent = self.parent
                // Turning clipping off also stops the parent from clipping children so content can
                // draw past this view's bounds; turning it back on leaves the parent's setting as
                // it is.
                if (!need && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                Unit
            }
            // Horizontal maps to 0 and every other orientation to 1.
            22 -> (value as Orientation).let {
                (target as OrientedLayout).orientation =
                    when (it) {
                        Orientation.Horizontal -> 0
                        else -> 1
                    }
            }
            // Same mapping as kind 22, applied to the wrap direction.
            23 -> (value as Orientation).let {
                (target as WrapLayout).wrapDirection = when (it) {
                    Orientation.Horizontal -> 0
                    else -> 1
                }
            }
            24 -> {
                // Values that fit in an Int pass through, since shifting right by 31 then yields 0
                // or -1. For example, 3000000000 shifts to 1, so the count becomes Int.MAX_VALUE,
                // while -5 shifts to -1 and stays -5.
                val columns = (value as Number).toLong()
                // clamp to the Int range
                (target as GridLayoutView).columnCount =
                    if ((columns shr 31) == 0L || (columns shr 31) == -1L) columns.toInt()
                    else if (columns > 0) Int.MAX_VALUE
                    else Int.MIN_VALUE
                Unit
            }
            25 -> {
                val enabled = value as Boolean
                val self = target as FocusableView
                // The keyboard is hidden before disabling while the view still has focus.
                if (!enabled && self.isFocused) {
                    CoreUtils.hideKeyboard(self)
                }
                self.setEnabled(enabled)
                Unit
            }
            26 -> {
                (target as EllipsisTextView).setEllipsis(
                    value as CharSequence
                )
                Unit
            }
            // Sets the text with BufferType.NORMAL.
            27 -> {
                (target as TextView).setText(
                    value as CharSequence, TextView.BufferType.NORMAL
                )
                Unit
            }
            28 -> {
                (target as ScaleView).setScale(value as ScaleConfig)
                Unit
            }
            else -> {
                // Covers kind 29 and any other unmatched kind: true installs
                // InterceptTouchListener on the pager and false removes it.
                val listener = if (value as Boolean) InterceptTouchListener else null
                target as PagerView
                target.setOnInterceptTouchEventListener(listener)
                Unit
            }
        }
    }
}
