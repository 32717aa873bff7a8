/*
 * Tests the remaining ObjectWrapper kinds, each built from a different constructor or payload: the
 * content-info builder, bitmap flip and blur, app-set-id recovery on failed tasks, a one-way
 * telemetry call over a Binder, expression evaluation, value coercion and comparison, and the
 * kind-27 and kind-28 validators. It also covers EvaluableFunction.awaitTask, which blocks a
 * worker thread until a task finishes and then returns the result or throws. Fake clients,
 * hand-made tasks and a Binder subclass supply every input, so each test observes only the
 * wrapper's own branching.
 */
package runtime;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.view.ContentInfo;

import api.ApiError;
import app.runtime.ObjectWrapper;
import appset.AppSetClient;
import canvas.DrawScope;
import com.google.android.gms.common.internal.TelemetryData;
import content.ContentInfoHolder;
import drawing.ViewContext;
import eval.ArgumentDef;
import eval.EvalContext;
import eval.EvaluationException;
import evaluable.EvaluableFunction;
import evaluable.Expression;
import functions.EvalFunction;
import N2.n_2;
import operators.GreaterOp;
import operators.LessOrEqualOp;
import tasks.TaskImpl;
import tasks.TaskSource;
import telemetry.TelemetryClient;

import java.util.*;
import java.util.concurrent.*;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperKindsTest {

    @Test
    public void contentInfoBuilderBuildsAHolder() {
        ClipData clip = ClipData.newPlainText("label", "text");
        // A clip and a source make a builder wrapper; build2 returns a holder whose source is a
        // new kind-9 wrapper that carries the built content.
        ObjectWrapper builder = new ObjectWrapper(clip, ContentInfo.SOURCE_CLIPBOARD);
        builder.setSource(ContentInfo.SOURCE_INPUT_METHOD);
        builder.setLinkUri(Uri.parse("https://example.com"));
        ContentInfoHolder holder = builder.build2();
        ObjectWrapper built = (ObjectWrapper) holder.source;
        assertEquals(9, built.getKind());
        assertSame(clip, built.getClip2());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, built.getSource2());
        assertEquals(Uri.parse("https://example.com"), built.getContentInfo().getLinkUri());
        assertTrue(built.toString().startsWith("ContentInfoCompat{"));
        // The builder is not kind 9, so its payload fails the cast inside getClip2.
        assertThrows(ClassCastException.class, builder::getClip2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsPixelsAtBaselineDensityAndBlurZeroKeepsBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Column x moves to width-1-x, so the red pixel goes from (0,1) to (2,1), and the copy
        // comes back at density 160 whatever the source density was.
        bitmap.setDensity(320);
        bitmap.setPixel(0, 1, Color.RED);
        Bitmap flipped = ObjectWrapper.flipHorizontally(bitmap);
        assertEquals(Color.RED, flipped.getPixel(2, 1));
        assertEquals(0, flipped.getPixel(0, 1));
        assertEquals(160, flipped.getDensity());
        // A radius of 0 returns the same bitmap object rather than a copy.
        assertSame(bitmap, new ObjectWrapper(4, null).blurBitmap(bitmap, 0));
    }

    /**
     * Returns a task already failed with an ApiError that carries the given status code.
     */
    private static TaskImpl<Object> failedWith(int code) {
        TaskImpl<Object> task = new TaskImpl<>();
        task.setException(new ApiError(new ApiError.Status(code, null)));
        return task;
    }

    @Test
    public void recoverAppSetIdRetriesLocally() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AppSetClient local = new AppSetClient(executor,
                RuntimeEnvironment.getApplication().getSharedPreferences("appset", Context.MODE_PRIVATE));
        // Code 43001 sends recovery to the local client, which completes on the executor; waiting
        // for the executor to end makes sure the task is finished before it is checked.
        ObjectWrapper w = new ObjectWrapper(0, new AppSetClient(local, null));
        TaskImpl<?> recovered = (TaskImpl<?>) w.recoverAppSetId(failedWith(43001));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(recovered.isSuccessful());
        assertEquals(local.localAppSetId(), recovered.getResult());
    }

    @Test
    public void recoverAppSetIdFailsOrPassesThrough() {
        ObjectWrapper w = new ObjectWrapper(0, new AppSetClient(null, null));
        // 43000 fails with an "internal error" message and 15 with "timed out".
        assertTrue(w.recoverAppSetId(failedWith(43000)).getException().getMessage().contains("internal error"));
        assertTrue(w.recoverAppSetId(failedWith(15)).getException().getMessage().contains("timed out"));
        TaskImpl<Object> other = failedWith(8);
        // Any other code, or a cancelled task, is returned as the very same task.
        assertSame(other, w.recoverAppSetId(other));
        TaskImpl<Object> canceled = new TaskImpl<>();
        canceled.cancel();
        assertSame(canceled, w.recoverAppSetId(canceled));
    }

    @Test
    public void sendTelemetryTransactsOneWay() {
        final int[] seen = new int[3];
        // The fake checks the interface token and records the transaction code, the flags and the
        // first int written after the token.
        Binder binder = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                seen[0] = code; seen[1] = flags; seen[2] = data.readInt();
                return true;
            }
        };
        TaskSource<Object> source = new TaskSource<>();
        new ObjectWrapper(0, new TelemetryData(1, new ArrayList<>())).sendTelemetry(new TelemetryClient(binder), source);
        // The flags value 1 is Binder's FLAG_ONEWAY, so the call does not wait for a reply.
        assertArrayEquals(new int[] {1, 1, 1}, seen);
        // After sending, the source is completed with a null result.
        assertTrue(source.task.isSuccessful());
        assertNull(source.task.getResult());
    }

    @Test
    public void evaluateWrapsForeignExceptions() {
        ObjectWrapper w = new ObjectWrapper(0, null);
        // The expression's result is passed back unchanged.
        assertEquals(5L, w.evaluate(new Expression() {
            public Object eval(ObjectWrapper evaluator) { return 5L; }
        }));
        // A foreign exception is wrapped in an EvaluationException with an empty message and the
        // original as its cause.
        EvaluationException e = assertThrows(EvaluationException.class, () -> w.evaluate(new Expression() {
            public Object eval(ObjectWrapper evaluator) { throw new IllegalArgumentException(); }
        }));
        assertEquals("", e.getMessage());
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    /**
     * Only getArgs matters to coerceValues; the other members are fixed so the anonymous class
     * compiles.
     */
    private static EvalFunction function(final ArgumentDef... args) {
        return new EvalFunction(0) {
            public List<ArgumentDef> getArgs() { return Arrays.asList(args); }
            public String getFunctionName() { return "f"; }
            public n_2 getReturnType() { return n_2.NUMBER; }
            public void drawAt(DrawScope drawScope, float x, float y) { }
            public Object evaluate(ViewContext context, EvalContext evalContext, List<?> arguments) { return null; }
            public boolean isPure() { return true; }
            public void setName(String name) { }
        };
    }

    @Test
    public void coerceValuesWidensIntegersAndRejectsNull() {
        EvalFunction f = function(new ArgumentDef(n_2.STRING, false), new ArgumentDef(n_2.NUMBER, true));
        ArrayList<Object> items = new ArrayList<>(Arrays.asList("a", 1L, 2.5, 3L));
        // The Number vararg widens 1L and 3L to 1.0 and 3.0, and "a" stays as it is.
        assertEquals(Arrays.asList("a", 1.0, 2.5, 3.0), ObjectWrapper.coerceValues(f, items));
        // A lone 7L sits at the String position, so it is neither widened nor rejected.
        assertEquals(Collections.singletonList(7L),
                ObjectWrapper.coerceValues(f, new ArrayList<Object>(Collections.singletonList(7L))));
        // A null value has no type, so coercion throws the same error as a null result.
        assertEquals("Unable to find type for null", assertThrows(EvaluationException.class,
                () -> ObjectWrapper.coerceValues(f, new ArrayList<>(Collections.singletonList(null)))).getMessage());
        // The operators compare the two values: 2 <= 2 holds and 2 > 2 does not.
        assertTrue(ObjectWrapper.evaluateComparison(LessOrEqualOp.INSTANCE, (Comparable) 2, (Comparable) 2));
        assertFalse(ObjectWrapper.evaluateComparison(GreaterOp.INSTANCE, (Comparable) 2, (Comparable) 2));
    }

    private static Object awaitOnWorker(final TaskImpl<Object> task, Runnable complete) throws Throwable {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // awaitTask blocks on the worker; the 50 ms sleep lets it start waiting before the task is
        // completed.
        Future<Object> waiting = worker.submit(() -> EvaluableFunction.awaitTask(task));
        Thread.sleep(50);
        complete.run();
        try {
            return waiting.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the Future's own wrapper so the caller sees exactly what awaitTask threw;
            // the 5-second timeout bounds a hang.
            throw e.getCause();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void latchReleasesAwaitOnEveryOutcome() throws Throwable {
        final TaskImpl<Object> done = new TaskImpl<>();
        assertEquals("ok", awaitOnWorker(done, () -> done.setResult("ok")));
        final TaskImpl<Object> failed = new TaskImpl<>();
        // A failed task makes awaitTask throw an ExecutionException whose cause carries the task's
        // message "x".
        assertEquals("x", assertThrows(ExecutionException.class, () -> awaitOnWorker(failed,
                () -> failed.setException(new IllegalStateException("x")))).getCause().getMessage());
        final TaskImpl<Object> canceled = new TaskImpl<>();
        // A cancelled task makes awaitTask throw CancellationException.
        assertThrows(CancellationException.class, () -> awaitOnWorker(canceled, canceled::cancel));
    }

    @Test
    public void validatorsCheckTheirType() {
        // Kind 27 accepts only a JSONArray, and its default value is its own payload.
        ObjectWrapper array = new ObjectWrapper(27);
        assertTrue(array.isValid(new JSONArray()));
        assertFalse(array.isValid("[]"));
        assertSame(array.getPayload(), array.defaultValue());
        // Kind 28 accepts only a Uri and defaults to Uri.EMPTY.
        ObjectWrapper uri = new ObjectWrapper(28);
        assertSame(Uri.EMPTY, uri.defaultValue());
        assertTrue(uri.isValid(Uri.parse("https://example.com")));
        assertFalse(uri.isValid(new JSONArray()));
    }
}
