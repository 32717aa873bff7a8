/*
 * Tests the error overlay. Errors logged against a tag in TagRegistry reach a ViewStateHolder, and
 * ErrorPanelHost renders that state. It shows either a counter TextView inside a message frame or
 * an ActionPanelView with error details. A tag is bound through UiActionLambda and ViewStateRef,
 * which subscribe the holder to that tag's ErrorLog. Each test builds a fresh registry, holder and
 * host, so no subscriptions carry over between tests.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import W1.a_2;
import app.R;
import app.collections.UiActionLambda;
import app.logging.TagRequest;
import l3.e_2;
import u2.q_2;
import x3.x2_2;

@RunWith(RobolectricTestRunner.class)
public class ErrorOverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TagRegistry registry;
    private ViewStateHolder holder;
    private ErrorPanelHost host;

    @Before
    public void setUp() {
        registry = new TagRegistry(0);
        holder = new ViewStateHolder(registry, new q_2() { });
        // The host observes the holder and draws into this bare FrameLayout.
        host = new ErrorPanelHost(new FrameLayout(context), holder);
    }

    private ErrorLog bind(String tag, List<Throwable> parsingErrors) {
        // Binding creates or reuses the ErrorLog for the tag and attaches the holder as its
        // observer. The given parsing errors are the log's initial errors.
        new UiActionLambda(2, new ViewStateRef(holder)).invoke(new TagRequest(new a_2(tag), new x2_2(parsingErrors)));
        return (ErrorLog) registry.getTagStates().get(tag);
    }

    private ErrorViewState state() {
        return (ErrorViewState) holder.getState();
    }

    private TextView counter() {
        // The counter is the first child of the message frame. It is null whenever no frame is
        // shown.
        return host.getMessageFrame() == null ? null : (TextView) host.getMessageFrame().getChildAt(0);
    }

    @Test
    public void errorsShowCounterThenDetailsPanelWhoseButtonsReachHost() {
        ErrorLog log = bind("card", Collections.singletonList(new e_2("Parsing", "bad field")));
        // One parsing error plus one added error makes the counter read "2".
        log.addError(new IllegalStateException("boom"));
        assertEquals("2", counter().getText().toString());

        // Clicking the counter replaces the message frame with the details panel.
        counter().performClick();
        assertNull(host.getMessageFrame());
        ActionPanelView panel = host.getActionPanel();
        assertEquals("Last 25 errors:\n - Parsing: l3.e_2: bad field\n - java.lang.IllegalStateException: boom",
                panel.getTitleView().getText().toString());

        // In the panel's button row, index 0 closes the panel and index 1 copies the details to
        // the clipboard.
        LinearLayout buttons = (LinearLayout) panel.getChildAt(0);
        buttons.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom"));

        // Closing the panel brings back the counter with the same count.
        buttons.getChildAt(0).performClick();
        assertNull(host.getActionPanel());
        assertEquals("2", counter().getText().toString());
    }

    @Test
    public void moreThan25ErrorsKeepAllCountedButOnlyLast25Detailed() {
        ErrorLog log = bind("card", Collections.emptyList());
        // With 30 errors the count stays 30. The details hold a header plus the newest 25 lines,
        // 26 in all, so e0 to e4 are dropped and e5 comes first.
        for (int i = 0; i < 30; i++) {
            log.addError(new RuntimeException("e" + i));
        }
        String[] lines = state().getErrorDetails().split("\n");
        assertEquals(30, state().getErrorCount());
        assertEquals(26, lines.length);
        assertEquals(" - java.lang.RuntimeException: e5", lines[1]);
    }

    @Test
    public void countsPickCounterTextBackgroundAndDetailsOrder() {
        ErrorLog log = bind("card", Collections.emptyList());
        // With no errors and no warnings, no counter is shown at all.
        assertNull(counter());

        log.addError(new RuntimeException("err"));
        assertEquals(R.drawable.rounded_black_alpha50_with_elevation, shadowOf(counter().getBackground()).getCreatedFromResId());

        // Changing the warnings list directly does not reach the view until notifyObservers is
        // called. With both kinds present the counter reads "errors/warnings" and uses the error
        // background.
        log.getWarnings().add(new RuntimeException("warn"));
        log.notifyObservers();
        assertEquals("1/1", counter().getText().toString());
        assertEquals(R.drawable.rounded_error_button_body_black_alpha50_with_elevation,
                shadowOf(counter().getBackground()).getCreatedFromResId());
        host.showDetails(true);
        // With both kinds present, the details show errors first, then a blank line, then
        // warnings.
        assertEquals(state().getErrorDetails() + "\n\n" + state().getWarningDetails(),
                host.getActionPanel().getTitleView().getText().toString());

        host.showDetails(false);
        // With only warnings left, the counter shows the warning count on the warning background.
        log.getErrors().clear();
        log.notifyObservers();
        assertEquals("1", counter().getText().toString());
        assertEquals(R.drawable.rounded_warning_button_body_black_alpha50_with_elevation,
                shadowOf(counter().getBackground()).getCreatedFromResId());
    }

    @Test
    public void newBindingAndClosedSubscriptionsStopUpdates() {
        ErrorLog first = bind("first", Collections.emptyList());
        // Binding a second tag detaches the holder from the first log, so later errors there no
        // longer change the state.
        bind("second", Collections.emptyList());
        assertTrue(first.getObservers().isEmpty());
        first.addError(new RuntimeException("late"));
        assertEquals(0, state().getErrorCount());

        // Once the host's subscription is closed, even a state with 3 errors produces no counter.
        host.getSubscription().close();
        holder.updateState(state().copy(false, 3, 0, "", ""));
        assertNull(counter());
    }

    @Test
    public void tagRegistryKeepsOneLogPerTagAndResetsBaseErrors() {
        a_2 tag = new a_2("card");
        // A lookup for an unknown tag returns null and does not create an entry.
        assertNull(registry.getExistingTagState(tag, null));
        assertTrue(registry.getTagStates().isEmpty());

        ErrorLog log = registry.getOrCreateTagState(tag, new x2_2(Collections.singletonList(new RuntimeException("p"))));
        log.addError(new RuntimeException("a"));
        assertEquals(log, registry.getExistingTagState(tag, null));
        // After a rebuild the combined list holds only the added error "a", not the parsing error
        // "p" given at creation.
        log.rebuildCombinedErrors();
        assertEquals(1, log.getCombinedErrors().size());
        assertEquals("a", ((Throwable) log.getCombinedErrors().get(0)).getMessage());
    }

    @Test
    public void errorLogWithoutObserversRebuildsOnDemand() {
        // A log with no observers does not refresh its combined list on addError. The list stays
        // empty until rebuildCombinedErrors is called.
        ErrorLog log = new ErrorLog();
        log.rebuildCombinedErrors();
        log.addError(new RuntimeException("x"));
        assertNotNull(log.getCombinedErrors());
        assertTrue(log.getCombinedErrors().isEmpty());
        log.rebuildCombinedErrors();
        assertEquals(1, log.getCombinedErrors().size());
    }
}
