/*
 * Robolectric tests for Delegate, one class whose constructor arguments and kind choose the
 * callback role it plays. The roles tested are menu presenter and builder callbacks, hover
 * handling in a cascading popup, swipe dismissal, profile-install results, registry lookup, state
 * flows and flows built from a block, tab selection, and batches of SQL statements run in one
 * transaction. Tests record callback order in the shared calls list and clear it between checks
 * where one test makes several.
 */
package app.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.view.menu.*;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.f1_2;
import androidx.fragment.app.A_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import binding.TabItem;
import com.google.android.material.behavior.SwipeDismissBehavior;
import common.Outcome;
import java.io.File;
import java.time.Duration;
import java.util.*;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import model.Action;
import model.Expr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import registry.Registry;
import sql.Database;
import sql.Statement;
import tabs.*;
import values.Value;

@RunWith(RobolectricTestRunner.class)
public class DelegateTest {
    /**
     * JUnit builds a fresh instance for each test, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * A callback that logs each close under a name and answers sub-menu opens with a fixed result.
     */
    private MenuPresenter.Callback recorder(String name, boolean opens) {
        return new MenuPresenter.Callback() {
            public void onCloseMenu(MenuBuilder menu, boolean all) {
                calls.add(name + " closed " + all);
            }

            public boolean onOpenSubMenu(MenuBuilder subMenu) {
                return opens;
            }
        };
    }

    @Test
    public void menuCloseAndOpenSubMenu() {
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.mMenu = new MenuBuilder();
        presenter.mCallback = recorder("presenter", true);
        presenter.mMenu.mCloseCallbacks.add(recorder("root", false));
        Delegate delegate = new Delegate(0, presenter);
        SubMenuBuilder sub = new SubMenuBuilder(presenter.mMenu, null);
        // Closing a sub-menu is expected to close the root menu first, whose callback gets false,
        // and then to tell the presenter's callback with the original flag, true.
        delegate.onCloseMenu(sub, true);
        assertEquals(Arrays.asList("root closed false", "presenter closed true"), calls);
        // The root menu is not a sub-menu, so it is not forwarded and the result is false.
        assertFalse(delegate.onOpenSubMenu(presenter.mMenu));
        assertTrue(delegate.onOpenSubMenu(sub));
        // With no presenter callback, opening a sub-menu is expected to give false.
        presenter.mCallback = null;
        assertFalse(delegate.onOpenSubMenu(sub));
    }

    @Test
    public void menuModeChangeAndItemSelected() {
        f1_2.Toolbar toolbar = new f1_2.Toolbar();
        toolbar.mMenuBuilderCallback = new MenuBuilder.Callback() {
            public boolean onMenuItemSelected(MenuBuilder menu, android.view.MenuItem item) {
                return false;
            }

            public void onMenuModeChange(MenuBuilder menu) {
                calls.add("mode");
            }
        };
        ActionMenuView view = new ActionMenuView();
        view.mMenuBuilderCallback = view.mOnMenuItemClickListener = new f1_2(toolbar);
        Delegate delegate = new Delegate(3, view);
        MenuBuilder menu = new MenuBuilder();
        delegate.onMenuModeChange(menu);
        // No item handlers are registered yet, so the selection is not handled.
        assertFalse(delegate.onMenuItemSelected(menu, new RoboMenuItem()));
        toolbar.H.d_2.add(new A_2(() -> false));
        toolbar.H.d_2.add(new A_2(() -> calls.add("handled")));
        // The first added handler declines and the second records "handled", so the selection is
        // expected to succeed.
        assertTrue(delegate.onMenuItemSelected(menu, new RoboMenuItem()));
        assertEquals(Arrays.asList("mode", "handled"), calls);
    }

    @Test
    public void hoverClosesNextMenuUnlessExited() {
        CascadingMenuPopup popup = new CascadingMenuPopup();
        MenuBuilder first = new MenuBuilder(), second = new MenuBuilder();
        second.mCloseCallbacks.add(recorder("second", false));
        popup.mShowingMenus.add(new CascadingMenuPopup.CascadingMenuInfo(first));
        popup.mShowingMenus.add(new CascadingMenuPopup.CascadingMenuInfo(second));
        Delegate delegate = new Delegate(0, popup);
        MenuItemImpl item = new MenuItemImpl();
        // An exit before the delay ends cancels the pending close, so 300ms later nothing has
        // closed.
        delegate.onItemHoverEnter(first, item);
        delegate.onItemHoverExit(first, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(calls.isEmpty());
        // An enter left standing is expected to close the menu after the hovered one, second,
        // whose callback gets false.
        delegate.onItemHoverEnter(first, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Collections.singletonList("second closed false"), calls);
        // a menu that is not showing schedules nothing
        delegate.onItemHoverEnter(new MenuBuilder(), item);
        assertFalse(popup.mSubMenuHoverHandler.hasMessagesOrCallbacks());
    }

    @Test
    public void swipeDismissAndProfileResults() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 50);
        behavior.setSwipeDirection(0);
        // perform is expected to dismiss: the 300-wide view moves right by its own width and fades
        // to alpha 0.
        assertTrue(new Delegate(0, behavior).perform(view));
        assertEquals(300, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        // The result code 7 is expected to reach the receiver even when an error comes with it.
        new Delegate(0, receiver).onResultReceived(7, new java.io.IOException("disk"));
        assertEquals(7, receiver.getResultCode());
    }

    @Test
    public void registryLookupAndStateFlow() throws Exception {
        Value value = new Value() {};
        // Lookup goes through the registry's map: a known name gives its Value, an unknown name
        // gives null.
        Delegate lookup = new Delegate(new Registry(Collections.singletonMap("a", value)), new core.Component() {});
        assertSame(value, lookup.get("a"));
        assertNull(lookup.get("unknown"));

        // Kind 11 wraps a state flow, so both the current value and the first collected item are
        // "now".
        Delegate state = new Delegate(11, StateFlowKt.MutableStateFlow("now"));
        assertEquals("now", state.getValue());
        assertEquals("now", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(state, cont)));
        // A flow built from a block that emits twice; collecting it gathers both items in order.
        Delegate block = new Delegate((collector, cont) -> {
            collector.emit("a", cont);
            return collector.emit("b", cont);
        });
        List<Object> out = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.toCollection(block, out, cont));
        assertEquals(Arrays.asList("a", "b"), out);
    }

    @Test
    public void tabSelectionAndReselection() {
        TabsPager pager = new TabsPager(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) pager.addView(new View(pager.getContext()));
        // Kind 20 is expected to select page 2 and show only its child, hiding the others.
        new Delegate(20, pager).onTabSelected(new Tab(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getChildAt(2).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        TabsController.Context context = new TabsController.Context(
                () -> (action, view, resolver, reason) -> calls.add(reason), new expression.ExpressionResolver() {});
        TabsController controller = new TabsController(new TabsController.Layout(pager,
                new TabsController.ClickBinder(context, new TabsController.ActionBinder())));
        // The first tab's action holds a true expression and the second a false one; the
        // reselection checks below rely on this.
        TabStrip strip = new TabStrip(null, Arrays.asList(
                new TabItem(new TabItem.Model(new Action(new Expr.Constant<>(true), null))),
                new TabItem(new TabItem.Model(new Action(new Expr.Constant<>(false), null)))));
        Delegate delegate = new Delegate(0, strip);
        // without a host nothing moves or runs
        delegate.onTabSelected(new Tab(1));
        delegate.onTabReselected(new Tab(0));
        assertEquals(2, pager.getCurrentItem());
        // The controller is attached as host here, so later selections can move the pager.
        strip.setHost(controller);
        delegate.onTabSelected(new Tab(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        delegate.onTabReselected(new Tab(1));
        // Of the two reselections, only one is expected to run an action, with the reason "click".
        delegate.onTabReselected(new Tab(0));
        assertEquals(Collections.singletonList("click"), calls);
    }

    /**
     * Runs the statements through a fresh Delegate and records each error's message, with "?"
     * appended unless its cause is an SQLException. It then returns the row count of t, read
     * through a separate connection.
     */
    private long run(File file, int actionOnError, List<String> errors, Statement... statements) {
        Outcome outcome = new Delegate(() -> new Database(SQLiteDatabase.openOrCreateDatabase(file, null)))
                .executeStatements(actionOnError, statements);
        outcome.getErrors().forEach(e -> errors.add(e.getMessage() + (e.getCause() instanceof SQLException ? "" : "?")));
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            return android.database.DatabaseUtils.queryNumEntries(db, "t");
        }
    }

    @Test
    public void executeStatementsInOneTransaction() throws Exception {
        File file = File.createTempFile("statements", ".db");
        Statement good = new Statement("INSERT INTO t VALUES (?)", "y");
        // The null value breaks the NOT NULL column rule, so this statement fails every time it
        // runs.
        Statement bad = new Statement("INSERT INTO t VALUES (?)", (Object) null);
        // Creating the table and one insert leave 1 row.
        assertEquals(1, run(file, 0, calls, new Statement("CREATE TABLE t (v TEXT NOT NULL)"), good));
        // 0: the first failure rolls back the whole batch
        assertEquals(1, run(file, 0, calls, good, bad, good));
        // The message has no "?" suffix, so the error's cause is an SQLException.
        assertEquals(Collections.singletonList("Error during statements execution."), calls);
        calls.clear();
        // 1: the failure is recorded with its position and the rest is kept
        assertEquals(3, run(file, 1, calls, good, bad, good));
        // Positions are 1-based, so the failure is the second of three statements; the two good
        // inserts bring the count from 1 to 3.
        assertEquals(Collections.singletonList("Exception at statement 'INSERT INTO t VALUES (?)' (2 out 3)"), calls);
        calls.clear();
        // other actions drop the failure silently
        assertEquals(4, run(file, 2, calls, bad, good));
        assertTrue(calls.isEmpty());
    }
}
