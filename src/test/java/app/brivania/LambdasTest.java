/*
 * Robolectric tests that drive binding lambdas against real Android views and check their visible
 * effects. A numeric kind chooses what each lambda does. The tests cover tab paging and styling,
 * two-way variable binding and array actions, image filters and tint, input masks and validation,
 * queue, task and future handling, and the order of adapter items as their visibility changes.
 * Each test builds its targets directly, invokes a lambda with one argument and asserts the state
 * afterwards.
 */
package app.brivania;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import N2.n_2;
import actor.*;
import binding.*;
import channel.MessageQueue;
import collect.*;
import concurrent.*;
import divmodel.*;
import expression.ExpressionResolver;
import images.*;
import java.util.*;
import kotlin.Unit;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Ref;
import model.Expr;
import observe.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import tabs.TabsPager;
import tags.DataTag;
import ui.drawing.*;
import validation.Validator;
import variables.*;
import viewbind.*;

@RunWith(RobolectricTestRunner.class)
public class LambdasTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * An anonymous resolver with no overrides; every expression these tests evaluate is built with
     * c, so its value is fixed.
     */
    final ExpressionResolver resolver = new ExpressionResolver() {};

    /**
     * Wraps a fixed value as an expression, so bindings need no variables or parsing.
     */
    static <T> Expr<T> c(T value) { return new Expr.Constant<>(value); }

    /**
     * Every holder gets the same data tag "d"; the finder decides which variable, if any, a name
     * resolves to.
     */
    ViewHolder holder(View view, VariableFinder finder) { return new ViewHolder(view, new DataTag("d"), finder); }

    /**
     * A plain view that carries the LayoutMarker interface, so code that checks for the marker
     * accepts it.
     */
    static class MarkedView extends View implements LayoutMarker {
        MarkedView(Context c) { super(c); }
    }

    @Test
    public void tabs() {
        TabsLayout layout = new TabsLayout(context);
        TabsPager pager = new TabsPager(context);
        // Three pages give the valid indices 0 to 2 that the clamping checks below rely on.
        for (int i = 0; i < 3; i++) pager.addView(new View(context));
        layout.setDivTabsAdapter(new TabsLayout.Adapter(pager));
        DivTabs div = new DivTabs(List.of("a", "b", "c"), c(Color.RED), c(4L));
        TabsBinder binder = new TabsBinder();
        // Invoked with false, the lambda is expected to mark all three pages as scroll-disabled.
        new MultiActionLambda(layout, binder, div).invoke(false);
        assertEquals(Set.of(0, 1, 2), pager.getDisabledScrollPages());
        // 3,000,000,000 is beyond the Int range; the index is expected to clamp to the last page,
        // 2, and -3,000,000,000 below to the first, 0.
        new MultiActionLambda(binder, layout).invoke(3_000_000_000L);
        assertEquals(2, pager.getCurrentItem());
        new MultiActionLambda(binder, layout).invoke(-3_000_000_000L);
        assertEquals(0, pager.getCurrentItem());
        // A div with no divider colour and no padding, so kind 0 is expected to hide the divider.
        new DividerTitleBinder(layout, new DivTabs(List.of(), null, null), resolver, 0).invoke(null);
        assertEquals(View.GONE, layout.getDivider().getVisibility());
        // Kind 1 reads the 4L padding as dp, so the expected pixels are 4 times the density,
        // rounded: 4 at density 1, 6 at 1.5.
        new DividerTitleBinder(layout, div, resolver, 1).invoke(null);
        assertEquals(Math.round(4 * context.getResources().getDisplayMetrics().density), layout.getTitleLayout().getPaddingLeft());
        // The first title is kept so its colour can be checked after styling; clicking the second
        // selects page 1.
        TextView title = layout.addTitle("A");
        layout.addTitle("B").performClick();
        assertEquals(1, pager.getCurrentItem());
        // Styling with blue is expected to reach titles that were added before the binding ran.
        new BindingLambda(binder, layout, new BindingContext(holder(layout, n -> null), resolver), resolver,
                new TabTitleStyle(c(Color.BLUE), c(20L)), 0).invoke(null);
        assertEquals(Color.BLUE, title.getCurrentTextColor());
    }

    @Test
    public void variables() throws Exception {
        Variable variable = new Variable("v", n_2.STRING, "");
        Variable[] found = {null};
        // The one-element array lets the test switch the finder from finding nothing to finding
        // the real variable; the converter wraps text in brackets.
        BindingLambda twoWay = new BindingLambda(new Ref.ObjectRef<>(), new Ref.ObjectRef<>(),
                (VariableFinder) n -> found[0], "v", (androidx.appcompat.app.A_2) v -> "[" + v + "]", 1);
        // No variable is found yet, so this invoke is expected to do nothing and not throw.
        twoWay.invoke("a");
        found[0] = variable;
        // Repeating the text "a" is expected to leave the variable at its initial empty string;
        // the new text "b" below is converted and stored as "[b]".
        twoWay.invoke("a");
        assertEquals("", variable.value());
        twoWay.invoke("b");
        assertEquals("[b]", variable.value());
        ViewHolder holder = holder(new View(context), n -> n.equals("v") ? variable : null);
        ArrayVariable array = new ArrayVariable("a", new JSONArray().put(1));
        // The action receives the array variable's JSONArray and appends 2, so its length goes
        // from 1 to 2.
        new MultiActionLambda(holder, (JSONArray a) -> a.put(2)).invoke(array);
        assertEquals(2, ((JSONArray) array.value()).length());
        // A variable that is not an array is expected to log an error under the "DivView" tag
        // rather than throw.
        new MultiActionLambda(holder, (JSONArray a) -> a).invoke(variable);
        assertTrue(ShadowLog.getLogsForTag("DivView").get(0).msg.contains("Action requires array variable"));
        List<Object> seen = new ArrayList<>();
        // Kind 7 passes the variable's value to the notifier; the second invoke, with an unchanged
        // value, is expected not to notify again.
        MultiActionLambda notifying = new MultiActionLambda(new Ref.ObjectRef<>(), 7, (Notifier) seen::add);
        notifying.invoke(variable);
        notifying.invoke(variable);
        assertEquals(List.of("[b]"), seen);
        // The cache already holds an entry for "v", so the callback is expected not to run and
        // seen keeps its single element.
        varcache.Cache cache = new varcache.Cache();
        cache.getEntries().put("v", 1);
        new MultiActionLambda(cache, v -> { seen.add(v.name()); return Unit.INSTANCE; }).invoke(variable);
        assertEquals(1, seen.size());
        Ref.ObjectRef<Object> name = new Ref.ObjectRef<>();
        name.element = "v";
        // Kind 15 looks up the variable named in the ref through the holder's finder and sets it
        // to the given text.
        new MultiActionLambda(name, 15, holder).invoke("typed");
        assertEquals("typed", variable.value());
    }

    @Test
    public void images() {
        ImageHostView view = new ImageHostView(context);
        Bitmap original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap filtered = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The single filter maps the original bitmap to the smaller one and passes any other
        // bitmap through unchanged.
        DivImage div = new DivImage(List.<kotlin.jvm.functions.Function1<Bitmap, Bitmap>>of(b -> b == original ? filtered : b), c(Color.RED), c(divmodel.BlendMode.MULTIPLY));
        BindingLambda lambda = new BindingLambda(view, new ImageBinder(), new BindingContext(holder(view, n -> null), resolver), div, resolver);
        // Binding the original is expected to display the filtered bitmap and to apply the tint as
        // a colour filter.
        lambda.invoke(new BitmapImage(original));
        assertSame(filtered, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertNotNull(view.getColorFilter());
        // Binding the already-filtered bitmap is expected to keep the original as the unfiltered
        // source.
        lambda.invoke(new BitmapImage(filtered));
        assertSame(original, view.currentBitmapWithoutFilters);
        MarkedView marker = new MarkedView(context);
        // A loader tag on a marked view; kind 11 is expected to deliver one image to the callback
        // and clear the tag.
        marker.setTag(app.R.id.image_loader_tag, "loader");
        List<Image> got = new ArrayList<>();
        new MultiActionLambda((ImageCallback) got::add, 11, marker).invoke(null);
        assertEquals(1, got.size());
        assertNull(marker.getTag(app.R.id.image_loader_tag));
        loading.Panel panel = new loading.Panel(context);
        panel.setVisibility(View.GONE);
        ImageView image = new ImageView(context);
        // Kind 19 is expected to reveal the hidden panel and put the image's bitmap into the
        // ImageView.
        new MultiActionLambda(panel, 19, image).invoke(new BitmapImage(original));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertSame(original, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void input() {
        InputView field = new InputView(context);
        // Kind 13 sets the field's input type from the multi-line text mode; the assert pins the
        // resulting flag value.
        new MultiActionLambda(null, 13, field).invoke(divmodel.InputType.MULTI_LINE_TEXT);
        assertEquals(131073, field.getInputType());
        field.setText("12-34");
        BindingContext bc = new BindingContext(holder(field, n -> null), resolver);
        // The text "12-34" follows the old mask "##-##". Re-masking with "(###) #" keeps the
        // digits 1234 and yields "(123) 4", with the cursor at its end, position 7.
        new BindingLambda(new inputbind.Binder(), field, new MaskSpec(c("(###) #")), new MaskSpec(c("##-##")), bc, 4).invoke(0);
        assertEquals("(123) 4", field.getText().toString());
        assertEquals(7, field.getSelectionStart());
        Variable valid = new Variable("ok", n_2.BOOLEAN, true);
        // One validator that requires digits and rejects empty text; its result goes to the
        // variable "ok".
        ArrayList<Validator> validators = new ArrayList<>(List.of(new Validator(c("[0-9]+"), false, "ok")));
        BindingLambda validate = new BindingLambda(new inputbind.Binder(), validators, field, holder(field, n -> valid), resolver, 5);
        // The field now reads "(123) 4", which has non-digits, so the whole-string match fails and
        // "ok" becomes false.
        validate.invoke(0);
        assertEquals(false, valid.value());
        // Index 1 is past the list's only validator, so this invoke is expected to throw.
        assertThrows(IndexOutOfBoundsException.class, () -> validate.invoke(1));
        List<String> seen = new ArrayList<>();
        field.textChangeCallbacks.add((functions.Callback<CharSequence>) s -> seen.add(s.toString()));
        field.setMaxLines(2);
        field.setLayoutParams(new ViewGroup.LayoutParams(-1, -3));
        // Measuring and laying out at 500px wide gives the field a layout from which line counts
        // can be computed.
        field.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), 0);
        field.layout(0, 0, 500, 100);
        // Three lines against a maximum of two: the callback sees the full text once and the
        // visible line count is capped at 2.
        field.setText("a\nb\nc");
        assertEquals(List.of("a\nb\nc"), seen);
        assertEquals(2, field.visibleLineCount);
    }

    @Test
    public void otherModes() throws Exception {
        MessageQueue queue = new MessageQueue();
        queue.trySend("a");
        List<Object> undelivered = new ArrayList<>();
        // A global hook that records each message the actor could not deliver.
        ActorCallbacks.setOnUndelivered((m, e) -> { undelivered.add(m); return Unit.INSTANCE; });
        // Kind 2 is expected to close the actor's queue: the handler gets null first, then the
        // queued "a" is reported undelivered, and later sends fail.
        new MultiActionLambda((CompletionHandler) undelivered::add, 2, new MessageActor(queue)).invoke(null);
        assertEquals(Arrays.asList(null, "a"), undelivered);
        assertFalse(queue.trySend("b"));
        List<Object> list = new ArrayList<>(List.of("x"));
        // Kind 3 inserts "y" at index 0. Index 9 below is out of range for the two-element list
        // and throws.
        new MultiActionLambda(0, 3, "y").invoke(list);
        assertEquals(List.of("y", "x"), list);
        assertThrows(IndexOutOfBoundsException.class, () -> new MultiActionLambda(9, 3, "z").invoke(list));
        boolean[] ran = {false};
        tasks.PendingTask task = new tasks.PendingTask(() -> { ran[0] = true; return Unit.INSTANCE; });
        Handler handler = new Handler(Looper.getMainLooper());
        // The task is posted for one second; kind 5 is expected to remove it, so idling for two
        // seconds never runs it.
        handler.postDelayed(task, 1000);
        new MultiActionLambda(new dispatch.Host(handler), 5, task).invoke(null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ran[0]);
        CompleterHolder completer = new CompleterHolder();
        FutureHandle future = new FutureHandle(completer, new FutureState());
        completer.setFuture(future);
        completer.setTag("t");
        // Kind 6 is expected to complete the future from an already-completed deferred and to
        // clear the completer's tag.
        new MultiActionLambda(completer, 6, new async.DeferredValue(kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred((Object) "done"))).invoke(null);
        assertEquals("done", future.get());
        assertNull(completer.getTag());
        completer.setFuture(future);
        // A CancellationException is expected neither to cancel the future nor to detach it from
        // the completer.
        new MultiActionLambda(completer, 6, null).invoke(new java.util.concurrent.CancellationException());
        assertSame(future, completer.getFuture());
        assertFalse(future.isCancelled());
        List<Object> texts = new ArrayList<>();
        model.Div.Common common = new model.Div.Common(null, null, null);
        // Kind 10 is expected to send a text div's content to the sink and return true; a
        // separator sends nothing.
        assertEquals(true, new MultiActionLambda((Sink) texts::add, 10, resolver).invoke(new DivText(common, new DivText.Content(c("hi")))));
        new MultiActionLambda((Sink) texts::add, 10, resolver).invoke(new model.Separator(common));
        assertEquals(List.of("hi"), texts);
        // An entry keyed "k", checked with "j", is expected to give false.
        assertEquals(false, new MultiActionLambda(resolver, 17, "j").invoke(new Entry(c("k"))));
        View view = new View(context);
        // Kind 12 is expected to set the view's accessibility state description to the given text.
        new MultiActionLambda(null, 12, view).invoke("on");
        assertEquals("on", view.getStateDescription());
    }

    @Test
    public void showingThenHidingKeepsIndexOrder() {
        // This test never creates views, so the adapter's abstract methods are stubs.
        Model model = new Model() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
        };
        IndexedValue<Object> zero = new IndexedValue<>(0, "a"), two = new IndexedValue<>(2, "c"), four = new IndexedValue<>(4, "e");
        // Kind 20 places each shown item by its original index, not by arrival order.
        new MultiActionLambda(model, 20, zero).invoke(Visibility.VISIBLE);
        // INVISIBLE still counts as shown, so item 4 joins the list; only GONE, below, removes an
        // item.
        new MultiActionLambda(model, 20, four).invoke(Visibility.INVISIBLE);
        // Item 2 arrives last but lands between 0 and 4 because of its index.
        new MultiActionLambda(model, 20, two).invoke(Visibility.VISIBLE);
        assertEquals(List.of(zero, two, four), model.getVisibleItems());
        new MultiActionLambda(model, 20, two).invoke(Visibility.GONE);
        assertEquals(List.of(zero, four), model.getVisibleItems());
    }
}
