/*
 * Packs many small callbacks behind one function type. The mode chosen at construction selects a
 * branch of invoke, which casts owner, context and the incoming value to that branch's types. The
 * branches cover tab paging and selection, draining a closed actor queue, completing a future,
 * reacting to variable changes, text field setup, image delivery and keeping a list of visible
 * items in step with their visibility. Most branches return UnitValue; mode 4 returns the
 * variable, and modes 10 and 17 return booleans.
 */
package app.brivania

import actor.ActorCallbacks
import actor.MessageActor
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import app.R
import async.PendingResult
import binding.ImageCallback
import binding.ViewHolder
import channel.ClosedMarker
import collect.CompletionHandler
import collect.Sink
import dispatch.Host
import divmodel.Div
import divmodel.DivTabs
import divmodel.DivText
import divmodel.Entry
import divmodel.InputType
import divmodel.Visibility
import divmodel.Xml
import expr.Resolver
import expr.Source
import futures.State
import images.BitmapImage
import images.DrawableImage
import images.Image
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import loading.Panel
import mask.Field
import observe.Notifier
import org.json.JSONArray
import provider.Owner
import statements.Statement
import statements.StatementKind
import support.Shared
import tabs.TabsPager
import tasks.PendingTask
import ui.drawing.ContentView
import ui.drawing.TabsLayout
import ui.drawing.TextField
import ui.drawing.LayoutMarker
import util.lazy.UnitValue
import varcache.Cache
import variables.ArrayVariable
import variables.VariableValue
import viewbind.Bucket
import viewbind.Model
import viewcompat.AccessibilityProperty

/**
 * The meaning of owner and context depends on mode. The secondary constructors place their
 * arguments into these slots, fix the mode and drop any parameter they do not store.
 */
@Suppress("UNCHECKED_CAST")
class MultiActionLambda(private val owner: Any?, private val mode: Int, private val context: Any?) : (Any?) -> Any? {

    constructor(binder: TabsBinder, layout: TabsLayout) : this(layout, 1, binder)

    constructor(layout: TabsLayout, binder: TabsBinder, div: DivTabs) : this(layout, 0, div)

    constructor(cache: Cache, callback: (VariableValue) -> Unit) : this(cache, 8, callback)

    /**
     * Mode 18 keeps only the owner and the resolver; the holder and content view are not stored.
     */
    constructor(owner: Owner, holder: ViewHolder, resolver: Resolver, contentView: ContentView) : this(owner, 18, resolver)

    constructor(holder: ViewHolder, transform: (JSONArray) -> JSONArray) : this(holder, 4, transform)

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> return run { val enabled = value as Boolean
                (owner as TabsLayout).getDivTabsAdapter()?.let { adapter ->
                    val lastIndex = (context as DivTabs).items.size - 1
                    // Enabled gives an empty disabled set. Disabled blocks every page index: 3
                    // items give {0, 1, 2}, and zero items give the empty range 0..-1.
                    val disableSwipe: Set<Int> = if (enabled) LinkedHashSet() else (0..lastIndex).toMutableSet()
                    adapter.pagerView.setDisabledScrollPages(disableSwipe)
                }
                UnitValue }
            // The new index is stored on the binder even when no adapter or pager holder exists
            // yet.
            1 -> return run { val longValue = (value as Number).toLong()
                (context as TabsBinder).selectedTab = longValue
                (owner as TabsLayout).getDivTabsAdapter()?.pagerHolder?.let { holder ->
                    // clamp the index to the Int range
                    val high = longValue shr 31
                    // Example: 3000000000 shr 31 is 1, so the page becomes Int.MAX_VALUE; -5 shr
                    // 31 is -1, so the page stays -5.
                    val page = if (high != 0L && high != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                    val pager = holder.pager as TabsPager
                    // The pager scrolls only when the target page differs from the current one.
                    if (pager.getCurrentItem() != page) {
                        pager.scrollToItem(page)
                    }
                }
                UnitValue }
            // The completion handler runs before the queue is closed with the same cause.
            2 -> return run { val cause = value as Throwable?
                (owner as CompletionHandler).invoke(cause)
                val actor = context as MessageActor
                actor.queue.close(false, cause)
                // hand every message still queued to the undelivered callback
                while (true) {
                    var message = actor.queue.tryReceive()
                    // The closed marker counts as the end of the queue, so the loop stops instead
                    // of handing the marker to onUndelivered.
                    if (message is ClosedMarker) {
                        message = null
                    }
                    if (message == null) break
                    ActorCallbacks.onUndelivered.invoke(message, cause)
                }
                UnitValue }
            // Inserts the context value at the index held in owner; add throws for an index beyond
            // the list size.
            3 -> return run { (value as MutableList<Any?>).add(owner as Int, context)
                UnitValue }
            // Unlike the other branches, this one returns the variable itself. A non-array
            // variable or a non-array value is reported to the host view, not thrown.
            4 -> return run { value as VariableValue
                val holder = owner as ViewHolder
                if (value !is ArrayVariable) {
                    Shared.reportError(holder.getHostView(), IllegalArgumentException("Action requires array variable"))
                } else {
                    val current = value.value() as? JSONArray
                    if (current == null) {
                        Shared.reportError(holder.getHostView(), IllegalArgumentException("Invalid variable value"))
                    } else {
                        // The transform receives the current array, and its result replaces the
                        // variable's value.
                        value.set((context as (JSONArray) -> JSONArray).invoke(current))
                    }
                }
                value }
            5 -> return run { value as Throwable?
                (owner as Host).handler.removeCallbacks(context as PendingTask)
                UnitValue }
            6 -> return run { val error = value as Throwable?
                val state = owner as State
                // Cancellation cancels the future, any other error fails it, and no error sets the
                // computed result. Completed is set in every case, but tag, future and
                // cancellation are cleared only when the delegate accepts the outcome.
                if (error != null) {
                    if (error is CancellationException) {
                        state.completed = true
                        val future = state.future
                        if (future != null && future.delegate.cancel(true)) {
                            state.tag = null
                            state.future = null
                            state.cancellation = null
                        }
                    } else {
                        state.completed = true
                        val future = state.future
                        if (future != null && future.delegate.setException(error)) {
                            state.tag = null
                            state.future = null
                            state.cancellation = null
                        }
                    }
                } else {
                    val result = (context as PendingResult).getCompleted()
                    state.completed = true
                    val future = state.future
                    if (future != null && future.delegate.set(result)) {
                        state.tag = null
                        state.future = null
                        state.cancellation = null
                    }
                }
                UnitValue }
            7 -> return run { value as VariableValue
                val next = value.value()
                val holder = owner as Ref.ObjectRef<Any?>
                // Listeners are notified only when the new value differs, by equals, from the last
                // one kept in the shared reference.
                if (holder.element != next) {
                    holder.element = next
                    (context as Notifier).notify(next)
                }
                UnitValue }
            8 -> return run { value as VariableValue
                // The callback runs only for a variable that has no cache entry under its name.
                if ((owner as Cache).entries[value.name()] == null) {
                    (context as (VariableValue) -> Any?).invoke(value)
                }
                UnitValue }
            // Appends a statement of the default kind built from the context list.
            9 -> return run { (value as MutableList<Any?>).add(Statement(context as List<*>, StatementKind.DEFAULT))
                UnitValue }
            10 -> return run { value as Div
                // Only text divs add their evaluated text to the sink, but every div yields true.
                if (value is DivText) {
                    (owner as Sink).add(value.model.textExpression.evaluate(context as Resolver))
                }
                true }
            11 -> return run { (owner as ImageCallback).invoke(value as Image?)
                (context as LayoutMarker).setTag(R.id.image_loader_tag, null)
                UnitValue }
            12 -> return run { value as String
                // Sets the string as the view's state description through a tag-backed
                // accessibility property.
                AccessibilityProperty(R.id.tag_state_description, CharSequence::class.java, AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION, Build.VERSION_CODES.R, 2).set(context as View, value)
                UnitValue }
            13 -> return run { value as InputType
                // android.text.InputType flag combinations per keyboard type
                val inputType = when (value.ordinal) {
                    0 -> 1
                    1 -> 131073
                    2 -> 3
                    3 -> 12290
                    4 -> 33
                    5 -> 17
                    6 -> 129
                    else -> throw NoWhenBranchMatchedException()
                }
                val field = context as TextField
                field.setInputType(inputType)
                // Only multi-line text turns horizontal scrolling off; every other type keeps it
                // on.
                field.setHorizontallyScrolling(value != InputType.MULTI_LINE_TEXT)
                UnitValue }
            14 -> return run { value as Field?
                (owner as Ref.ObjectRef<Any?>).element = value
                if (value != null) {
                    val text = value.text()
                    val field = context as TextField
                    field.setText(text)
                    field.setSelection(value.cursor)
                }
                UnitValue }
            15 -> return run { value as String
                val name = (owner as Ref.ObjectRef<Any?>).element
                // Nothing is written until the variable name has been set in the shared reference.
                if (name != null) {
                    (context as ViewHolder).setVariable(name as String, value)
                }
                UnitValue }
            16 -> return run { (value as Number).toLong()
                (owner as Bucket).items.addAll((context as Source).snapshot().values())
                UnitValue }
            17 -> return run { value as Entry
                // Acts as a predicate: true when the entry's key, evaluated with the resolver,
                // equals the context string.
                value.key.evaluate(owner as Resolver) == context as String }
            18 -> return run { value as Xml
                val loaderRef = (owner as Owner).loaderRef
                val resolver = context as Resolver
                val uri = value.uri?.evaluate(resolver)
                if (uri != null && loaderRef.current.get() != null) throw ClassCastException()
                UnitValue }
            19 -> return run { value as Image?
                if (value != null) {
                    val view = context as ImageView
                    view.visibility = View.VISIBLE
                    // An image that is neither drawable nor bitmap leaves the view visible with
                    // its old content.
                    if (value is DrawableImage) view.setImageDrawable(value.drawable)
                    else if (value is BitmapImage) view.setImageBitmap(value.bitmap)
                }
                (owner as Panel).visibility = View.VISIBLE
                UnitValue }
            else -> return run { value as Visibility
                (owner as Model).run {
                    val visibilityMap = visibilityByItem as LinkedHashMap<Any?, Any?>
                    val items = visibleItems as ArrayList<Any?>
                    val item = context as IndexedValue<*>
                    // An item with no recorded visibility counts as hidden, and GONE is the only
                    // new value that counts as hidden.
                    val isVisibleNow = visibilityMap[item.value] as Boolean? ?: false
                    val isVisibleValue = value != Visibility.GONE
                    if (!isVisibleNow && isVisibleValue) {
                        // This keeps the original order. Example: visible indices [0, 2, 5] with
                        // item 3 appearing give position 2, between 2 and 5; when no larger index
                        // exists, the item is appended.
                        val position = items.indexOfFirst { (it as IndexedValue<*>).index > item.index }
                            .takeIf { it != -1 } ?: items.size
                        items.add(position, item)
                        notifyItemInserted(position)
                    } else if (isVisibleNow && !isVisibleValue) {
                        // Removal finds the item by equality and notifies the adapter with its old
                        // position.
                        val position = items.indexOf(item)
                        items.removeAt(position)
                        notifyItemRemoved(position)
                    }
                    // The new state is recorded even when nothing moved, so the next change is
                    // compared against it.
                    visibilityMap[item.value] = isVisibleValue
                }
                UnitValue }
        }
    }
}
