package app.brivania;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import actor.ActorCallbacks;
import actor.MessageActor;
import async.DeferredValue;
import channel.MessageQueue;
import collect.Sink;
import concurrent.CompleterHolder;
import concurrent.FutureHandle;
import divmodel.DivText;
import divmodel.Entry;
import divmodel.Visibility;
import dispatch.Host;
import expr.Source;
import expression.ExpressionResolver;
import java.util.*;
import java.util.concurrent.CancellationException;
import kotlin.collections.IndexedValue;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import model.Div;
import model.Expr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import tasks.PendingTask;
import viewbind.Bucket;
import viewbind.Model;

@RunWith(RobolectricTestRunner.class)
public class OtherModesTest {
    final ExpressionResolver resolver = new ExpressionResolver() {};

    @Test
    public void closingActorHandsQueuedMessagesOn() {
        MessageQueue queue = new MessageQueue();
        queue.trySend("a");
        queue.trySend("b");
        List<Object> undelivered = new ArrayList<>();
        Throwable[] completed = {null};
        ActorCallbacks.setOnUndelivered((m, c) -> { undelivered.add(m); return kotlin.Unit.INSTANCE; });
        Throwable cause = new RuntimeException();
        new MultiActionLambda((collect.CompletionHandler) c -> completed[0] = c, 2, new MessageActor(queue)).invoke(cause);
        assertSame(cause, completed[0]);
        assertEquals(List.of("a", "b"), undelivered);
        assertFalse(queue.trySend("c"));
    }

    @Test
    public void listInsertsAndPendingTaskRemoval() {
        List<Object> list = new ArrayList<>(List.of("x"));
        new MultiActionLambda(0, 3, "y").invoke(list);
        new MultiActionLambda(null, 9, List.of(1)).invoke(list);
        assertEquals("y", list.get(0));
        assertTrue(list.get(2) instanceof statements.Statement);
        assertThrows(IndexOutOfBoundsException.class, () -> new MultiActionLambda(9, 3, "z").invoke(list));
        boolean[] ran = {false};
        PendingTask task = new PendingTask(() -> { ran[0] = true; return kotlin.Unit.INSTANCE; });
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, 1000);
        new MultiActionLambda(new Host(handler), 5, task).invoke(null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ran[0]);
    }

    @Test
    public void futureCompletesOnceAndClearsCompleter() throws Exception {
        CompleterHolder completer = new CompleterHolder();
        FutureHandle future = new FutureHandle(completer, new concurrent.FutureState());
        completer.setFuture(future);
        completer.setTag("t");
        CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred(null);
        deferred.complete("done");
        new MultiActionLambda(completer, 6, new DeferredValue(deferred)).invoke(null);
        assertEquals("done", future.get());
        assertTrue(completer.getCompleted());
        assertNull(completer.getTag());
        CompleterHolder other = new CompleterHolder();
        FutureHandle finished = new FutureHandle(other, new concurrent.FutureState());
        finished.getDelegate().set("first");
        other.setFuture(finished);
        new MultiActionLambda(other, 6, null).invoke(new CancellationException());
        assertSame(finished, other.getFuture());
        assertFalse(finished.isCancelled());
    }

    @Test
    public void collectingMatchingCopyingAndAccessibility() {
        List<Object> texts = new ArrayList<>();
        Div text = new DivText(new Div.Common(null, null, null), new DivText.Content(new Expr.Constant<>("hi")));
        Div other = new model.Separator(new Div.Common(null, null, null));
        assertEquals(true, new MultiActionLambda((Sink) texts::add, 10, resolver).invoke(text));
        assertEquals(true, new MultiActionLambda((Sink) texts::add, 10, resolver).invoke(other));
        assertEquals(List.of("hi"), texts);
        assertEquals(true, new MultiActionLambda(resolver, 17, "k").invoke(new Entry(new Expr.Constant<>("k"))));
        assertEquals(false, new MultiActionLambda(resolver, 17, "j").invoke(new Entry(new Expr.Constant<>("k"))));
        Bucket bucket = new Bucket();
        new MultiActionLambda(bucket, 16, new Source(Map.of("a", 1))).invoke(0L);
        assertEquals(List.of(1), bucket.getItems());
        View view = new View(ApplicationProvider.getApplicationContext());
        new MultiActionLambda(null, 12, view).invoke("on");
        assertEquals("on", view.getStateDescription());
    }

    @Test
    public void showingThenHidingKeepsIndexOrder() {
        Model model = new Model() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
        };
        IndexedValue<Object> zero = new IndexedValue<>(0, "a");
        IndexedValue<Object> two = new IndexedValue<>(2, "c");
        IndexedValue<Object> four = new IndexedValue<>(4, "e");
        new MultiActionLambda(model, 20, zero).invoke(Visibility.VISIBLE);
        new MultiActionLambda(model, 20, four).invoke(Visibility.INVISIBLE);
        new MultiActionLambda(model, 20, two).invoke(Visibility.VISIBLE);
        assertEquals(List.of(zero, two, four), model.getVisibleItems());
        new MultiActionLambda(model, 20, two).invoke(Visibility.GONE);
        assertEquals(List.of(zero, four), model.getVisibleItems());
        assertEquals(false, model.getVisibilityByItem().get("c"));
    }
}
