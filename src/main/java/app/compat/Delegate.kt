/*
 * Lets one class serve many unrelated menu, tab, pager, flow, profile-installer and lookup
 * callbacks: `kind` selects the behaviour where a method depends on it, and `delegate` holds the
 * object that each callback casts to the type it needs and forwards to. The secondary constructors
 * fix the pairing of kind code and delegate, so a callback reached through a mismatched pairing
 * fails at its cast. `executeStatements` runs a batch of statements in one transaction opened
 * through the stored opener. Per-statement failures go through the companion's
 * `reportStatementError`, which either aborts the batch, records the error or drops it.
 */
@file:Suppress("INVISIBLE_REFERENCE")
package app.compat

import accessibility.ViewCommand
import android.database.SQLException
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.CascadingMenuPopup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.d0_2
import androidx.appcompat.widget.f1_2
import androidx.core.view.ViewCompat
import androidx.profileinstaller.ProfileInstallReceiver
import binding.TabItem
import com.google.android.material.behavior.SwipeDismissBehavior
import common.Outcome
import core.Component
import core.DeferredTask
import dbutil.Transactions
import deps.Factory
import div.RootView
import enums.ErrorActions
import errors.StorageError
import flows.ValueSource
import fonts.TypefaceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import logging.LogConfig
import lookup.Lookup
import messaging.MainCallback
import menus.MenuOwner
import model.Action
import pager.PagerView
import profile.ResultCallback
import registry.Registry
import sql.Database
import sql.Statement
import sql.StatementCache
import startup.InitTask
import state.StateStore
import strings.StringFormat
import tabs.Tab
import tabs.TabListener
import tabs.TabStrip
import tabs.TabsController
import text.TextReader
import values.Value
import values.ValueController
import java.io.FileInputStream
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * `kind` is fixed per instance by the chosen constructor, while `delegate` stays assignable after
 * construction; every override reads it through an unchecked cast.
 */
class Delegate(@JvmField val kind: Int, @JvmField var delegate: Any?) :
    MenuPresenter.Callback,
    MenuBuilder.Callback,
    d0_2,
    ResultCallback,
    ValueSource,
    Flow<Any?>,
    com.google.android.material.button.a_2,
    ViewCommand,
    MenuItemHoverListener,
    TabListener,
    Lookup
{
    constructor(typefaceProvider: TypefaceProvider) : this(21, typefaceProvider)

    // Only the registry is kept; `component` is not used, and `get` later casts the delegate back
    // to `Registry`.
    constructor(registry: Registry, component: Component) : this(23, registry)

    // The store becomes the delegate; `factory` is only handed to the `InitTask` below and
    // `controller` is not used.
    constructor(factory: Factory, store: StateStore, controller: ValueController) : this(26, store) {
        // the created Lazy is not stored
        lazy(InitTask(factory, 7, this))
    }

    // The opener is stored rather than called, so each `executeStatements` call invokes it and
    // works on the database it returns.
    constructor(openDatabase: () -> Database) : this(29, openDatabase)

    // Apart from kind 27, this leaves `delegate` null, and a null delegate cannot be cast to the
    // non-null types the callbacks expect until a caller assigns it.
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            27 -> {
                // The delegate is set before `this` is passed to `MainCallback`, so the callback
                // never sees the instance with a null delegate.
                delegate = Any()
                // the handler itself is not stored
                Handler(Looper.getMainLooper(), MainCallback(this))
            }
        }
    }

    // For any kind other than 11, `collect` invokes this block with a wrapped collector.
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(12, block)

    // The stream is read as UTF-8 text through the wrapping reader kept as the delegate.
    constructor(stream: FileInputStream) : this(25, TextReader(stream, Charsets.UTF_8))

    private fun ignoreMenu(menu: MenuBuilder) {}

    private fun ignoreTab(tab: Tab) {}

    // Closing a sub-menu closes the whole root menu above it with `allMenusAreClosing` false, then
    // the close is forwarded to the presenter's own callback if one is set.
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.mParentMenu.rootMenu.close(false)
        }
        val callback = (delegate as ActionMenuPresenter).mCallback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    // Handles a dismiss command only when the behaviour allows swiping this view; otherwise it
    // returns false so the command counts as not handled.
    override fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
            val direction = behavior.swipeDirection
            // Slides the view off by one full width. Direction 0 under RTL, or direction 1 under
            // LTR, moves it left; every other case moves it right. For example, a 300 px view in
            // LTR with direction 0 is offset by +300.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }

    // Maps the result code to its name for logging; a code with no name, such as 9, logs an empty
    // string.
    override fun onResultReceived(code: Int, data: Serializable?) {
        val key = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with `data` as the cause, so `data` must then be a
        // `Throwable` or null, or the cast throws.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", key)
        } else {
            Log.e("ProfileInstaller", key, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    // The pager callbacks here are no-ops.
    override fun onPageScrollStateChanged(state: Int) {}

    // Returns false for the presenter's own root menu, so only real sub-menus reach the
    // presenter's callback; with no callback set it also returns false.
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val presenter = delegate as ActionMenuPresenter
        val menu = presenter.mMenu
        if (subMenu === menu) {
            return false
        }
        // the opened menu has to be a sub-menu
        (subMenu as SubMenuBuilder).item
        val callback = presenter.mCallback
        return if (callback != null) callback.onOpenSubMenu(subMenu) else false
    }

    // Removes only the hover tasks posted with this menu as token, the token `onItemHoverEnter`
    // uses, so tasks for other menus stay queued.
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl) {
        (delegate as CascadingMenuPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun get(key: String): Value? {
        // A missing key gives null instead of throwing; a present entry that is not a `Value`
        // fails the cast.
        return (delegate as Registry).entries.getOrDefault(key, null) as Value?
    }

    override fun getValue(): Any? {
        return (delegate as StateFlow<*>).value
    }

    // Only kind 3 forwards the mode change, and only when the view has a callback; every other
    // kind ignores it.
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            3 -> {
                val callback: f1_2? = (delegate as ActionMenuView).mMenuBuilderCallback
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        when (kind) {
            3 -> {
                val listener = (delegate as ActionMenuView).mOnMenuItemClickListener
                if (listener != null) {
                    // Walks the listener's list and stops at the first element whose `o()` call
                    // returns true, reporting the item as handled; an empty list, or no such
                    // element, gives false.
                    val iterator = ((listener as f1_2).b.H.d_2 as CopyOnWriteArrayList<*>).iterator()
                    do {
                        if (!iterator.hasNext()) {
                            return false
                        }
                    } while (!(iterator.next() as androidx.fragment.app.A_2).a.o())
                    return true
                }
                return false
            }
            else -> {
                // Other kinds only check the delegate's type and never handle the item.
                delegate as MenuOwner
                return false
            }
        }
    }

    // Kind 20 moves its own pager straight to the tab's position; other kinds go through the
    // strip's host and do nothing while the strip has no host.
    override fun onTabSelected(tab: Tab) {
        when (kind) {
            20 -> {
                val position = tab.position
                (delegate as PagerView).setCurrentItem(position)
            }
            else -> {
                val host = (delegate as TabStrip).host
                if (host != null) {
                    val position = tab.position
                    (host as TabsController).view.pager.setCurrentItem(position)
                }
            }
        }
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = delegate as CascadingMenuPopup
        val handler = popup.mSubMenuHoverHandler
        // A null token clears every pending hover task, not only this menu's, so at most one
        // delayed task is queued after this call.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.mShowingMenus
        val size = showingMenus.size
        var index = 0
        // Linear search for the hovered menu among the showing menus; -1 means it is not showing,
        // and the hover is then ignored.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as CascadingMenuPopup.CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Picks the entry one level deeper than the hovered menu, or null when it is the last.
        // With showing menus [A, B, C], hovering B gives C and hovering C gives null.
        index++
        val nextInfo =
            if (index < showingMenus.size) showingMenus[index] as CascadingMenuPopup.CascadingMenuInfo else null
        val task = DeferredTask(this, nextInfo, item, menu, 6)
        // The task runs 200 ms later and carries the menu as its token, so an exit from this menu
        // before then cancels it.
        val uptimeMillis = SystemClock.uptimeMillis() + 200L
        popup.mSubMenuHoverHandler.postAtTime(task, menu, uptimeMillis)
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Kind 20 ignores reselection; other kinds re-run the tab's click action when the strip has a
    // host, item data and an action for that position.
    override fun onTabReselected(tab: Tab) {
        when (kind) {
            20 -> {}
            else -> {
                val strip = delegate as TabStrip
                if (strip.host == null) {
                    return
                }
                val position = tab.position
                val items = strip.items
                if (items != null) {
                    // The position indexes the strip's item list directly, and a null entry or an
                    // entry without a click action does nothing.
                    val tabItem = items[position] as TabItem?
                    val action: Action? = if (tabItem == null) null else tabItem.model.clickAction
                    if (action != null) {
                        val clickBinder = (strip.host as TabsController).view.clickBinder
                        if (action.logUrl != null) {
                            val level = LogConfig.minLevel
                        }
                        val context = clickBinder.context
                        val divView: RootView? = context.divView
                        val actionHandler = if (divView != null) divView.getActionHandler() else null
                        val actionBinder = clickBinder.actionBinder
                        val resolver = context.resolver
                        // The action's enabled expression is evaluated with the binding context's
                        // resolver, and a disabled action is skipped.
                        if (!(action.isEnabled.evaluate(resolver) as Boolean)) {
                            return
                        }
                        // `handleAction` receives a non-null root view here, so a binding context
                        // without one throws at this call; "click" is passed as the reason string.
                        actionBinder.handleAction(divView!!, resolver, action, "click", null, actionHandler)
                    }
                }
            }
        }
    }

    // Kind 11 hands collection to the `StateFlow`, which never completes normally; other kinds run
    // the stored block.
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            11 -> (delegate as StateFlow<Any?>).collect(collector)
            else -> {
                // The safe collector checks that emissions come from the collecting coroutine's
                // context, and the `finally` releases it even when the block throws or is
                // cancelled.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (delegate as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun onPageSelected(position: Int) = Unit

    override fun onPageScrolled(position: Int, offset: Float) = Unit

    // Runs every statement inside one transaction and returns the collected errors;
    // `actionOnError` decides, per failing statement, whether the batch aborts, records the error
    // and continues, or ignores it.
    @Suppress("UNCHECKED_CAST")
    fun executeStatements(
        actionOnError: Int,
        vararg statements: Statement
    ): Outcome {
        // Number of the current statement, used in error messages.
        val index = Ref.IntRef()
        // Counting is 1-based for messages and advances after every statement, failed or not. With
        // three statements, a failure in the second reports index 2 with a total of 3.
        index.element = 1

        // Reference needed during statement execution.
        val statement = Ref.ObjectRef<Statement>()

        // List to store all errors of the execution.
        val causes = ArrayList<StorageError>()
        var writableDatabase: Database? = null
        var statementCache: StatementCache? = null

        try {
            // Failures while opening the database or beginning the transaction also land in the
            // outer catches below.
            writableDatabase = (delegate as () -> Database).invoke()
            statementCache = StatementCache(writableDatabase)
            val db = writableDatabase.db
            db.beginTransaction()
            for (item in statements) {
                statement.element = item
                try {
                    item.execute(statementCache)
                } catch (exception: SQLException) {
                    // When `reportStatementError` throws, the exception escapes this catch block
                    // and reaches the outer catch, which records it as the general execution error
                    // and skips `setTransactionSuccessful`.
                    reportStatementError(statement, index, statements, actionOnError, this, causes, exception)
                } catch (exception: IllegalStateException) {
                    reportStatementError(statement, index, statements, actionOnError, this, causes, exception)
                }
                index.element++
            }
            // This is reached only when no statement error escaped the loop.
            db.setTransactionSuccessful()
        } catch (exception: SQLException) {
            causes.add(StorageError("Error during statements execution.", null, exception))
        } catch (exception: IllegalStateException) {
            causes.add(StorageError("Error during statements execution.", null, exception))
        } finally {
            // Each cleanup step runs only for what was actually created: the transaction is ended
            // first, then the cache is closed before the database it was built on.
            if (writableDatabase != null) {
                Transactions.end(writableDatabase)
            }
            statementCache?.close()
            if (writableDatabase != null) {
                Transactions.close(writableDatabase)
            }
        }

        return Outcome(causes, 2)
    }

    companion object Reporter {
        @JvmField
        var instance: Delegate? = null

        /**
         * Builds a message from the failing statement, its 1-based index and the statement count,
         * then acts on the error-action ordinal.
         */
        @JvmStatic
        fun reportStatementError(
            statement: Ref.ObjectRef<Statement>,
            index: Ref.IntRef,
            statements: Array<out Statement>,
            actionOnError: Int,
            executor: Delegate,
            causes: ArrayList<StorageError>,
            exception: RuntimeException
        ) {
            val message = StringFormat.finish(
                StringBuilder("Exception at statement '").append(statement.element).append("' (")
                    .append(index.element).append(" out "),
                statements.size,
                ')'
            )
            val ordinal = ErrorActions.ordinal(actionOnError)
            if (ordinal == 0) {
                // Ordinal 0 aborts the whole batch by rethrowing as `SQLException`, with the
                // original exception as cause.
                throw SQLException(message, exception)
            }
            // Ordinal 1 records the error and lets the loop go on; any other ordinal drops the
            // error.
            if (ordinal == 1) {
                causes.add(StorageError(message, null, exception))
            }
        }
    }
}
